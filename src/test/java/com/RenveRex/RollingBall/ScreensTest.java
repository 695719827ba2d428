/*
 * Opens the menu screens from the main menu and checks name entry and its saving, the sound and
 * music toggles, the credits, and what a restart restores. open reaches any entry by keys alone;
 * OptCred shows which overlay is up: 1 options, 2 credits, 3 name entry.
 */
package com.RenveRex.RollingBall;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest{
	static void open(int entry){
		// Three Ups reach entry 0 from anywhere; entries are 0 Start Game, 1 Name, 2 Options, 3
		// Credits.
		for(int n=0;n<3;n++){
			Play.key(KeyEvent.VK_UP);
		}
		for(int n=0;n<entry;n++){
			Play.key(KeyEvent.VK_DOWN);
		}
		Play.key(KeyEvent.VK_ENTER);
	}

	@Test
	void aTypedNameIsTakenAndSaved(@TempDir Path dir) throws Exception{
		Play.boot(dir.resolve("state"));
		open(1);
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		Play.type("Ann");
		Play.type("\n");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("Ann",bb_agaw.g_MyName());
		assertTrue(Files.readString(dir.resolve("state")).startsWith("Ann\n"));
		assertNotNull(((c_MyGame)MonkeyGame.g_App).m_get_req,"the new name was sent at once");
	}

	@Test
	void anEmptyOrOverlongNameOrEscapeLeavesTheNameAsItWas(@TempDir Path dir){
		Play.boot(dir.resolve("state"));
		open(1);
		Play.type("\n");
		assertEquals(3,bb_agaw.g_AGAW_OptCred,"Enter on an empty field does nothing");
		// "{" is dropped and the cap stops at ABCDEFGHIJKL. Two Backspaces leave ABCDEFGHIJ, and Z
		// makes ABCDEFGHIJZ.
		Play.type("ABC{DEFGHIJKLMNOP");
		Play.type("\b\b");
		Play.type("Z\n");
		assertEquals("ABCDEFGHIJZ",bb_agaw.g_MyName(),"12 characters at most, Backspace deletes, no field separator");
		open(0);
		// Bob is typed and Escape pressed, and the saved name must not change.
		Play.type("Bob");
		Play.key(KeyEvent.VK_ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("ABCDEFGHIJZ",bb_agaw.g_MyName());
	}

	@Test
	void optionsToggleSoundAndMusic(@TempDir Path dir){
		Play.boot(dir.resolve("state"));
		open(2);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		// The Sound row is highlighted first, so Enter turns sound off.
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_Set[1]);
		bb_audio.g_LastSound=null;
		Play.key(KeyEvent.VK_DOWN);
		assertNull(bb_audio.g_LastSound,"no effect plays with sound off");
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_Set[2]);
		// The Sound row's text sits at half screen height, 384 here.
		Play.click(300,384);
		assertEquals(1,bb_agaw.g_AGAW_Set[1],"a click toggles");
		Play.key(KeyEvent.VK_ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		// The selection is still at Options (2); two Ups reach Start Game, then Enter and Enter
		// start a Normal game.
		Play.key(KeyEvent.VK_UP);
		Play.key(KeyEvent.VK_UP);
		Play.key(KeyEvent.VK_ENTER);
		Play.key(KeyEvent.VK_ENTER);
		while(((c_MyGame)MonkeyGame.g_App).m_Doable==0){
			Play.step(1);
		}
		assertEquals("",bb_audio.g_Music,"the tune does not start with music off");
	}

	@Test
	void creditsShowAndCloseWithEnter(@TempDir Path dir){
		Play.boot(dir.resolve("state"));
		open(3);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		long glyphs=Arrays.stream(bb_agaw.g_Shown).filter(e->e[0]==0.0f && e[1]==99.0f).count();
		// Nine glyphs for "Made with", counting its space, and four for "AGAW".
		assertEquals("Made with".length()+"AGAW".length(),glyphs);
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void aRestartRestoresWhatWasSavedAndAFirstStartSavesTheDefaults(@TempDir Path dir) throws Exception{
		Path state=dir.resolve("state");
		Play.boot(state);
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertEquals(1,bb_agaw.g_AGAW_Set[2]);
		String id=bb_agaw.g_MyUserID();
		assertTrue(id.matches("[0-9A-Za-z]{8}"),id);
		assertTrue(Files.readString(state).startsWith("Enter Name   \n"+id+"\n"),"saved at once");
		bb_agaw.g_AGAW_Score[40]=321;
		bb_agaw.g_AGAW_Set[2]=0;
		bb_agaw.g_AGAW_Set[5]=6;
		// g_Save writes "{" as is; only loading drops it.
		bb_agaw.g_Name="C{y";
		bb_agaw.g_Save();
		bb_agaw.g_Name="";
		bb_agaw.g_UserID="";
		Arrays.fill(bb_agaw.g_AGAW_Score,0);
		Arrays.fill(bb_agaw.g_AGAW_Set,0);
		// Fields were cleared first, so every value checked below must come from the file.
		Play.boot(state);
		assertEquals("Cy",bb_agaw.g_MyName(),"a saved \"{\" is dropped, as name entry drops it");
		assertEquals(id,bb_agaw.g_MyUserID());
		assertEquals(321,bb_agaw.g_AGAW_Score[40]);
		assertEquals(6,bb_agaw.g_AGAW_Set[5]);
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertEquals(0,bb_agaw.g_AGAW_Set[2]);
	}
}
