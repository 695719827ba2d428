// Stand-in for the engine's audio module: sounds are read from their files and what plays is noted in
// g_LastSound and g_Music. There is no sound device here, so nothing is heard.
package com.RenveRex.RollingBall;

class c_Sound{
	String m_path="";
	byte[] m_data=null;
}
class bb_audio{
	static c_Sound g_LastSound=null;
	static String g_Music="";
	public static c_Sound g_LoadSound(String t_path){
		try(java.io.InputStream t_in=bb_audio.class.getResourceAsStream("/"+t_path)){
			c_Sound t_s=new c_Sound();
			t_s.m_path=t_path;
			t_s.m_data=t_in.readAllBytes();
			return t_s;
		}catch(Exception t_e){
			return null;
		}
	}
	public static int g_PlaySound(c_Sound t_s){
		g_LastSound=t_s;
		return 0;
	}
	public static int g_PlayMusic(String t_path,int t_loop){
		g_Music=t_path;
		return 0;
	}
	public static int g_StopMusic(){
		g_Music="";
		return 0;
	}
}
