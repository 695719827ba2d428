/*
 * Boots into a temporary save file and checks that the loader filled the expected image and sound
 * slots. Then it drives the main menu by keys and a click, telling which entries are drawn by
 * counting font glyphs in the lower half of the screen.
 */
package com.RenveRex.RollingBall;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BootTest{
	@Test
	void bootsThroughTheLoaderToTheMainMenu(@TempDir Path dir){
		Play.boot(dir.resolve("state"));
		for(int slot : new int[]{1,2,68,69,70,71,72,73,74,80,81,82,90,91,95,96,99}){
			assertNotNull(bb_agaw.g_img[slot],"image slot "+slot);
		}
		for(int n : new int[]{1,2,3,5,6,7,95,96,98,99}){
			assertNotNull(bb_agaw.g_sfx[n],"sound "+n);
		}
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		// Main menu entry 1 is highlighted after boot, and no Quit entry is drawn.
		assertEquals("Name - Enter Name   ".length()+"> Start Game".length()+"Options".length()+"Credits".length(),glyphs(),"four entries, no Quit");

		Play.key(KeyEvent.VK_DOWN);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		assertSame(bb_agaw.g_sfx[98],bb_audio.g_LastSound);
		// Selection order is 0 Start Game, 1 Name, 2 Options, 3 Credits; three Ups from Credits
		// reach the top.
		Play.click(300,728);
		assertEquals(3,bb_agaw.g_AGAW_MenuPos[1],"a click marks Credits");
		Play.key(KeyEvent.VK_UP);
		Play.key(KeyEvent.VK_UP);
		Play.key(KeyEvent.VK_UP);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[1]);
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0],"Start Game opens Easy/Normal/Hard");
		assertEquals("Easy".length()+"> Normal".length()+"Hard".length(),glyphs());
	}

	static int glyphs(){
		int n=0;
		for(float[] e : bb_agaw.g_Shown){
			// Counts font-slot image records below mid-screen and on screen; spaces count as
			// glyphs.
			if(e[0]==0.0f && e[1]==99.0f && e[4]>bb_agaw.g_jscrh/2 && e[3]<bb_agaw.g_jscrw){
				n++;
			}
		}
		return n;
	}
}
