package com.RenveRex.RollingBall;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest{
	static float[] plr=bb_agaw.g_plr;

	c_MyGame game(Path dir){
		Play.boot(dir.resolve("state"));
		return (c_MyGame)MonkeyGame.g_App;
	}

	void roll(int code){
		Play.key(code);
		while(plr[15]!=0.0f){
			Play.step(1);
		}
	}

	@Test
	void playsANormalGameFromTheMenuToTheTable(@TempDir Path dir){
		c_MyGame g=game(dir);
		Play.key(KeyEvent.VK_ENTER);
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(2,bb_agaw.g_AGAW_GameType);
		Play.step(60);
		assertEquals(1,g.m_Doable);
		assertEquals(60,(int)(plr[59]/60.0f),"the timer shows 60");
		assertTrue(plr[59]<3659.0f,"and counts down");
		// The fixed reseed always builds this first level; this is a way through it.
		for(int code : new int[]{KeyEvent.VK_LEFT,KeyEvent.VK_DOWN,KeyEvent.VK_RIGHT,KeyEvent.VK_UP,KeyEvent.VK_LEFT,KeyEvent.VK_UP}){
			roll(code);
			assertEquals(0.0f,plr[56],"no fall");
		}
		roll(KeyEvent.VK_RIGHT);
		assertEquals(2.0f,plr[73],"the pickup is taken on the way");
		assertTrue(plr[55]>0.0f,"then the goal is reached");
		Play.step(60);
		int score=(int)plr[50];
		assertTrue(score>150,"time bonus paid: "+score);
		assertEquals(2.0f,plr[400],"next level built");

		Play.key(KeyEvent.VK_ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		float timer=plr[59];
		Play.step(30);
		assertEquals(timer,plr[59],"the pause stops the timer");
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		Play.key(KeyEvent.VK_P);
		Play.key(KeyEvent.VK_ESCAPE);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0,"Escape while paused ends the game");
		Play.step(160);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(score,bb_agaw.g_AGAW_Score[40]);
		assertEquals(score,bb_agaw.g_AGAW_Score[45]);
		assertEquals(0,bb_agaw.g_AGAW_LastRank);
		assertEquals(1,bb_agaw.g_AGAW_Set[5]);
		assertTrue(bb_app.g_LoadState().contains(","+score+","),"saved");
	}
}
