// Stand-in for the engine's input module: keys (Java key codes), the mouse as touch 0 and typed
// characters, fed by the host's listeners.
package com.RenveRex.RollingBall;

class bb_input{
	static int[] g_Keys=new int[1024];
	static int g_Down=0;
	static float g_X=0.0f;
	static float g_Y=0.0f;
	static java.util.ArrayDeque<Integer> g_Chars=new java.util.ArrayDeque<Integer>();
	public static int g_KeyDown(int t_code){
		return g_Keys[t_code];
	}
	/**
	 * Ignores the index, unlike Monkey.
	 */
	public static int g_TouchDown(int t_n){
		return g_Down;
	}
	public static float g_TouchX(int t_n){
		return g_X;
	}
	public static float g_TouchY(int t_n){
		return g_Y;
	}
	public static int g_GetChar(){
		Integer t_c=g_Chars.poll();
		if(t_c==null){
			return 0;
		}
		return t_c;
	}
}
