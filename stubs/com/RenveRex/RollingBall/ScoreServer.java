// Stand-in for the game's score server: keeps, in memory, each user id's best (score, value) per level
// and game under the name it last sent, and answers GET /Scores.php?Game=G&Score=P on 127.0.0.1.
// Start: ScoreServer <port> <keyword>.
package com.RenveRex.RollingBall;

public class ScoreServer{
	// Each character GetURL replaces, followed by the letter of its token.
	static String g_Escapes="&A\\B'C`D\"E/F>G#H^I{J}K<L|M%P?Q+R$S,T U";
	public static void main(String[] t_args) throws java.io.IOException{
		g_Start(Integer.parseInt(t_args[0]),t_args[1]);
	}
	public static com.sun.net.httpserver.HttpServer g_Start(int t_port,String t_key) throws java.io.IOException{
		java.util.HashMap<String,java.util.HashMap<String,String[]>> t_best=new java.util.HashMap<String,java.util.HashMap<String,String[]>>();
		com.sun.net.httpserver.HttpServer t_s=com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1",t_port),0);
		t_s.createContext("/",t_e->{
			byte[] t_out=g_Answer(t_e.getRequestURI(),t_key,t_best).getBytes("UTF-8");
			t_e.sendResponseHeaders(200,t_out.length);
			t_e.getResponseBody().write(t_out);
			t_e.close();
		});
		t_s.start();
		return t_s;
	}
	static synchronized String g_Answer(java.net.URI t_uri,String t_key,java.util.HashMap<String,java.util.HashMap<String,String[]>> t_best){
		String t_game="";
		String t_p=null;
		if(t_uri.getPath().equals("/Scores.php") && t_uri.getRawQuery()!=null){
			for(String t_f : t_uri.getRawQuery().split("&")){
				if(t_f.startsWith("Game=")){
					t_game=t_f.substring(5);
				}
				if(t_f.startsWith("Score=")){
					t_p=t_f.substring(6);
				}
			}
		}
		if(t_p==null){
			return "Error{";
		}
		for(int t_n=0;t_n<g_Escapes.length();t_n=t_n+2){
			t_p=t_p.replace("*!"+g_Escapes.charAt(t_n+1)+"!*",String.valueOf(g_Escapes.charAt(t_n)));
		}
		StringBuilder t_s=new StringBuilder();
		for(int t_i=0;t_i<t_p.length();t_i=t_i+1){
			char t_c=t_p.charAt(t_i);
			int t_at=bb_agaw.g_Letters.indexOf(t_c);
			if(t_at>-1){
				t_c=bb_agaw.g_Letters.charAt((t_at-t_key.charAt(t_i%t_key.length())%62+62)%62);
			}
			t_s.append(t_c);
		}
		String[] t_f=bb_std_lang.split(t_s.toString(),"{");
		if(t_f.length<7 || !t_f[t_f.length-2].equals("AGAW")){
			return "Error{";
		}
		c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
		t_buf.p_Push4("OnlineScores");
		for(int t_m=0;t_m<(t_f.length-7)/2;t_m=t_m+1){
			java.util.HashMap<String,String[]> t_board=t_best.computeIfAbsent(t_game+"{"+t_m,t_k->new java.util.HashMap<String,String[]>());
			String[] t_old=t_board.get(t_f[0]);
			if(t_old==null || Integer.parseInt(t_f[5+t_m*2])>Integer.parseInt(t_old[1])){
				t_board.put(t_f[0],new String[]{t_f[1],t_f[5+t_m*2],t_f[6+t_m*2]});
			}else{
				t_old[0]=t_f[1];
			}
			java.util.ArrayList<String[]> t_list=new java.util.ArrayList<String[]>(t_board.values());
			t_list.sort((t_a,t_b)->Integer.parseInt(t_b[1])-Integer.parseInt(t_a[1]));
			for(int t_r=0;t_r<=4;t_r=t_r+1){
				if(t_r<t_list.size()){
					t_buf.p_Push4(String.valueOf(t_r+1)+"{"+String.join("{",t_list.get(t_r)));
				}else{
					t_buf.p_Push4("{{{");
				}
			}
			t_buf.p_Push4(String.valueOf(t_m)+"{"+String.valueOf(t_list.size()));
		}
		return t_buf.p_Join("{")+"{";
	}
}
