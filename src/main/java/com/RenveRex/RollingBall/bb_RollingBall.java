/*
 * Entry point: builds the game object and starts it through its constructor method, then returns
 * 0.
 */
package com.RenveRex.RollingBall;

class bb_RollingBall{
	public static int bbMain(){
		new c_MyGame().m_MyGame_new();
		return 0;
	}
}
