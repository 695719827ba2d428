/*
 * Plays full games through the host loop and calls game methods directly to check scoring, the
 * score tables, grid bounds, level generation, falling and drag steering. Each test boots into its
 * own temporary save file, and they read the shared plr values by their numbers.
 */
package com.RenveRex.RollingBall;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest{
	static float[] plr=bb_agaw.g_plr;

	c_MyGame game(Path dir){
		Play.boot(dir.resolve("state"));
		return (c_MyGame)MonkeyGame.g_App;
	}

	/**
	 * Presses a direction, then steps frames until plr[15] returns to 0, so the next press starts
	 * from rest.
	 */
	void roll(int code){
		Play.key(code);
		while(plr[15]!=0.0f){
			Play.step(1);
		}
	}

	@Test
	void playsANormalGameFromTheMenuToTheTable(@TempDir Path dir){
		c_MyGame g=game(dir);
		// The first Enter opens the difficulty menu and the second picks the highlighted Normal,
		// game type 2.
		Play.key(KeyEvent.VK_ENTER);
		Play.key(KeyEvent.VK_ENTER);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(2,bb_agaw.g_AGAW_GameType);
		Play.step(60);
		assertEquals(1,g.m_Doable);
		// plr[59] counts frames: 60 seconds is 3600, and dividing by 60 shows 60 while it counts
		// down.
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
		// After the end screen: game type 2's best slot 40 and recent slot 45 both hold the score
		// at rank 0, and the game count in setting 5 is 1.
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(score,bb_agaw.g_AGAW_Score[40]);
		assertEquals(score,bb_agaw.g_AGAW_Score[45]);
		assertEquals(0,bb_agaw.g_AGAW_LastRank);
		assertEquals(1,bb_agaw.g_AGAW_Set[5]);
		assertTrue(bb_app.g_LoadState().contains(","+score+","),"saved");
	}

	@Test
	void aScoreGoesBelowATieAndShiftsTheLowerRanksAndTheRecentSlots(@TempDir Path dir){
		c_MyGame g=game(dir);
		int[] s=bb_agaw.g_AGAW_Score;
		// Type 1's block: best five at 20..24 (50,40,30,20,10), recent scores at 25..29, and the
		// frames matching each rank at 30..34.
		bb_agaw.g_AGAW_GameType=1;
		int games=bb_agaw.g_AGAW_Set[5];
		for(int i=0;i<5;i++){
			s[20+i]=50-i*10;
			s[30+i]=i+1;
			s[25+i]=100+i;
		}
		// 30 ties the third place and goes below it, at rank 3: 10 drops off, 77 frames enter at
		// 33, and 30 heads the recent list.
		plr[50]=30.0f;
		plr[52]=77.0f;
		g.p_GotoMenu();
		assertEquals(3,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{50,40,30,30,20},Arrays.copyOfRange(s,20,25));
		assertArrayEquals(new int[]{1,2,3,77,4},Arrays.copyOfRange(s,30,35));
		assertArrayEquals(new int[]{30,100,101,102,103},Arrays.copyOfRange(s,25,30));
		plr[50]=5.0f;
		g.p_GotoMenu();
		assertEquals(-1,bb_agaw.g_AGAW_LastRank,"beats none of the five");
		assertArrayEquals(new int[]{50,40,30,30,20},Arrays.copyOfRange(s,20,25));
		assertArrayEquals(new int[]{5,30,100,101,102},Arrays.copyOfRange(s,25,30));
		assertEquals(games+2,bb_agaw.g_AGAW_Set[5],"games counted");
	}

	@Test
	void isSolidReadsTheGridAndNothingOutsideIt(@TempDir Path dir){
		c_MyGame g=game(dir);
		plr[61]=40.0f;
		// With these bounds, x 0..40 and y 0..31 read the grid, and one step past any side reads
		// 0.
		plr[62]=30.666666f;
		Arrays.fill(bb_agaw.g_grid,2.0f);
		assertEquals(2,g.p_isSolid(0,0));
		assertEquals(2,g.p_isSolid(40,31));
		assertEquals(0,g.p_isSolid(-1,0));
		assertEquals(0,g.p_isSolid(0,-1));
		assertEquals(0,g.p_isSolid(41,0));
		assertEquals(0,g.p_isSolid(0,32));
	}

	@Test
	void aSeedBuildsTheSameDoableLevelTwiceAndEnemiesFollowTheGameType(@TempDir Path dir){
		c_MyGame g=game(dir);
		bb_agaw.g_AGAW_GameType=2;
		g.p_GotoGame();
		while(g.m_Doable==0){
			g.p_NewLevel();
		}
		// After a build plr[405] has moved on by 1735, so setting it back rebuilds the same level.
		float seed=plr[405]-1735.0f;
		float[] grid=bb_agaw.g_grid.clone();
		float[] marks={plr[1],plr[2],plr[71],plr[72]};
		plr[405]=seed;
		g.p_NewLevel();
		assertEquals(1,g.m_Doable);
		assertArrayEquals(grid,bb_agaw.g_grid);
		assertArrayEquals(marks,new float[]{plr[1],plr[2],plr[71],plr[72]});
		// GameType, enemies on the second level, enemies at the cap.
		for(int[] e : new int[][]{{1,0,3},{2,1,5},{3,4,7}}){
			bb_agaw.g_AGAW_GameType=e[0];
			assertEquals(e[1],enemies(g,seed,1),"type "+e[0]);
			assertEquals(e[2],enemies(g,seed,20),"type "+e[0]+" cap");
		}
	}

	int enemies(c_MyGame g,float seed,int cleared){
		plr[400]=cleared;
		plr[405]=seed;
		g.p_NewLevel();
		int n=0;
		for(int i=1;i<=10;i++){
			// Enemy active flags sit at plr[110], 120 and so on up to 200.
			n+=(int)plr[i*10+100];
		}
		return n;
	}

	@Test
	void anEmptyCellTheEdgeOrAnEnemyAfterTheFirstMoveStartsTheFall(@TempDir Path dir){
		game(dir);
		start();
		// Grid cells are 10 values wide, in rows of 100 cells, indexed by plr[2] and plr[1].
		bb_agaw.g_grid[((int)plr[2]*100+(int)plr[1])*10]=0.0f;
		Play.step(1);
		assertTrue(plr[56]>0.0f,"empty cell");
		Play.step(45);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
		start();
		plr[1]=-1.0f;
		Play.step(1);
		assertTrue(plr[56]>0.0f,"off the grid");
		start();
		// An enemy at plr[111..112] on the ball kills only after plr[402] marks the first move.
		plr[110]=1.0f;
		plr[111]=plr[1];
		plr[112]=plr[2];
		plr[113]=0.0f;
		Play.step(2);
		assertEquals(0.0f,plr[56],"the start shield holds until the first move");
		plr[402]=1.0f;
		Play.step(1);
		assertTrue(plr[56]>0.0f,"enemy");
	}

	@Test
	void aPointerDraggedPast24PixelsHoldsTheDirectionOfTheLargerAxisInAGame(@TempDir Path dir){
		game(dir);
		assertEquals(0.0f,drag(-40,5,3),"not in the menu");
		start();
		assertEquals(1.0f,drag(-30,5,3));
		assertEquals(1.0f,drag(5,40,8));
		assertEquals(0.0f,drag(20,-20,0),"under 24 pixels");
	}

	float drag(int dx,int dy,int key){
		// Presses at (500,400) and drags by dx,dy. The key is read after release but before the
		// next step, while the last frame's slot still holds.
		Play.g_host.mousePressed(new MouseEvent(Play.g_host,MouseEvent.MOUSE_PRESSED,0,0,500,400,1,false));
		Play.step(1);
		Play.g_host.mouseDragged(new MouseEvent(Play.g_host,MouseEvent.MOUSE_DRAGGED,0,0,500+dx,400+dy,1,false));
		Play.step(1);
		Play.g_host.mouseReleased(new MouseEvent(Play.g_host,MouseEvent.MOUSE_RELEASED,0,0,500+dx,400+dy,1,false));
		float held=bb_agaw.g_PlayKey(key,-2);
		Play.step(1);
		return held;
	}

	void start(){
		// Mode 11 with game type 2, then steps until the level is doable.
		bb_agaw.g_Goto(11,2);
		Play.step(1);
		while(((c_MyGame)MonkeyGame.g_App).m_Doable==0){
			Play.step(1);
		}
	}
}
