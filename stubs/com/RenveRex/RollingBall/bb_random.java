// Stand-in for the engine's random and math modules: a seeded generator and Abs.
package com.RenveRex.RollingBall;

class bb_random{
	static int g_Seed=1234;
	public static float g_Rnd2(float t_lo,float t_hi){
		g_Seed=g_Seed*1103515245+12345;
		return t_lo+(t_hi-t_lo)*(float)((g_Seed>>>8)&0xffffff)/16777216.0f;
	}
}
class bb_math{
	public static float g_Abs2(float t_x){
		if(t_x<0.0f){
			return -t_x;
		}
		return t_x;
	}
}
