// Stand-in for the engine's language runtime (strings, string stack, errors): only the members the game calls.
package com.RenveRex.RollingBall;

class bb_std_lang{
	static final float D2R=0.017453292519943295f;
	public static String replace(String t_s,String t_a,String t_b){
		return t_s.replace(t_a,t_b);
	}
	public static String[] split(String t_s,String t_sep){
		return t_s.split(java.util.regex.Pattern.quote(t_sep),-1);
	}
	public static int length(String[] t_a){
		return t_a.length;
	}
	public static int error(String t_msg){
		throw new RuntimeException(t_msg);
	}
}
class c_StringStack{
	java.util.ArrayList<String> m_data=new java.util.ArrayList<String>();
	public final c_StringStack m_StringStack_new2(){
		return this;
	}
	public final void p_Push4(String t_s){
		m_data.add(t_s);
	}
	public final String p_Join(String t_sep){
		return String.join(t_sep,m_data);
	}
}
