// Stand-in for the engine's app module: the app base class, update rate, clock, device size and the
// saved state (one string in the file named by -Dmonkey.state, default RollingBall.state in the home folder).
package com.RenveRex.RollingBall;

class c_App{
	public final c_App m_App_new(){
		MonkeyGame.g_App=this;
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
class bb_app{
	static int g_UpdateRate=60;
	static long g_Start=System.currentTimeMillis();
	public static int g_SetUpdateRate(int t_hz){
		g_UpdateRate=t_hz;
		return 0;
	}
	public static int g_Millisecs(){
		return (int)(System.currentTimeMillis()-g_Start);
	}
	/**
	 * Fixed here; Monkey reports the real window or screen width.
	 */
	public static int g_DeviceWidth(){
		return 1024;
	}
	public static int g_DeviceHeight(){
		return 768;
	}
	static java.nio.file.Path g_StateFile(){
		return java.nio.file.Paths.get(System.getProperty("monkey.state",System.getProperty("user.home")+"/RollingBall.state"));
	}
	public static int g_SaveState(String t_s){
		try{
			java.nio.file.Files.writeString(g_StateFile(),t_s);
		}catch(java.io.IOException t_e){
			throw new RuntimeException(t_e);
		}
		return 0;
	}
	public static String g_LoadState(){
		try{
			return java.nio.file.Files.readString(g_StateFile());
		}catch(java.io.IOException t_e){
			return "";
		}
	}
}
