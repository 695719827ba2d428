// Stand-in for the engine's HTTP and async event modules: a real GET on a background thread, whose
// completion is handed to its listener on the game's thread by g_UpdateAsyncEvents.
package com.RenveRex.RollingBall;

interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
class c_HttpRequest{
	String m_method="";
	String m_url="";
	c_IOnHttpRequestComplete m_listener=null;
	String m_response="";
	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_listener){
		m_method=t_method;
		m_url=t_url;
		m_listener=t_listener;
		return this;
	}
	public final int p_Send(){
		Thread t_t=new Thread(()->{
			try{
				java.net.HttpURLConnection t_c=(java.net.HttpURLConnection)new java.net.URL(m_url).openConnection();
				t_c.setRequestMethod(m_method);
				t_c.setConnectTimeout(10000);
				t_c.setReadTimeout(10000);
				m_response=new String(t_c.getInputStream().readAllBytes(),"UTF-8");
			}catch(Exception t_e){
				m_response="";
			}
			bb_asyncevent.g_Finished.add(this);
		});
		t_t.setDaemon(true);
		t_t.start();
		return 0;
	}
	public final String p_ResponseText(){
		return m_response;
	}
}
class bb_asyncevent{
	static java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest> g_Finished=new java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest>();
	public static int g_UpdateAsyncEvents(){
		c_HttpRequest t_req=g_Finished.poll();
		while(t_req!=null){
			t_req.m_listener.p_OnHttpRequestComplete(t_req);
			t_req=g_Finished.poll();
		}
		return 0;
	}
}
