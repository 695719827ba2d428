package com.RenveRex.RollingBall;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

// Drives the game through the host's own boot, frame step and input listeners.
class Play{
	static MonkeyGame g_host;

	static void boot(Path state){
		// Points the host's saved state at the given file, so each test starts from its own save.
		System.setProperty("monkey.state",state.toString());
		MonkeyGame.g_Boot();
		g_host=new MonkeyGame();
		// Steps until the loader's counter reaches 0, then two more frames so the main menu has
		// been drawn.
		while(bb_agaw.g_AGAW_Loader>0){
			step(1);
		}
		step(2);
	}

	static void step(int frames){
		for(int n=0;n<frames;n++){
			MonkeyGame.g_Step();
		}
	}

	static void key(int code){
		// Held for one frame and released for one, so the press is seen exactly once and g_Free
		// can unlock the keys before the next helper call.
		g_host.keyPressed(new KeyEvent(g_host,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
		step(1);
		g_host.keyReleased(new KeyEvent(g_host,KeyEvent.KEY_RELEASED,0,0,code,KeyEvent.CHAR_UNDEFINED));
		step(1);
	}

	static void type(String text){
		for(char c : text.toCharArray()){
			// All characters are queued before a single frame, so g_EnterName drains them in one
			// loop.
			g_host.keyTyped(new KeyEvent(g_host,KeyEvent.KEY_TYPED,0,0,KeyEvent.VK_UNDEFINED,c));
		}
		step(1);
	}

	static void click(int x,int y){
		g_host.mousePressed(new MouseEvent(g_host,MouseEvent.MOUSE_PRESSED,0,0,x,y,1,false));
		step(1);
		g_host.mouseReleased(new MouseEvent(g_host,MouseEvent.MOUSE_RELEASED,0,0,x,y,1,false));
		step(1);
	}
}
