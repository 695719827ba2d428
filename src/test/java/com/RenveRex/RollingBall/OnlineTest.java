/*
 * Test driver shared by every test class: boot must run first, since it sets the save path, starts
 * the host loop and keeps the host in g_host for the input helpers. Each helper steps frames
 * itself, so the game has reacted by the time it returns.
 */
package com.RenveRex.RollingBall;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnlineTest{
	HttpServer server;
	c_MyGame g;

	@BeforeEach
	void start(@TempDir Path dir) throws Exception{
		server=ScoreServer.g_Start(0,"YOUR_SCORE_KEYWORD");
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",String.valueOf(server.getAddress().getPort()));
		Play.boot(dir.resolve("state"));
		g=(c_MyGame)MonkeyGame.g_App;
	}

	@AfterEach
	void stop(){
		server.stop(0);
	}

	void awaitReply() throws InterruptedException{
		for(int n=0;n<500 && bb_agaw.g_AGAW_WebQueue!=2;n++){
			Thread.sleep(10);
			Play.step(1);
		}
		assertEquals(2,bb_agaw.g_AGAW_WebQueue,"a reply arrived");
	}

	@Test
	void aNewNameSendsTheTablesAndTheReplyFillsTheOnlineBoard() throws Exception{
		bb_agaw.g_AGAW_Score[20]=120;
		bb_agaw.g_AGAW_Score[60]=7;
		ScreensTest.open(1);
		Play.type("Ann &+\n");
		assertNotNull(g.m_get_req,"sent");
		awaitReply();
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann &+",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(120,bb_agaw.g_AGAW_OnScore[20]);
		assertEquals(7,bb_agaw.g_AGAW_OnScore[60]);
		assertEquals("",bb_agaw.g_AGAW_OnName[21]);
		ScreensTest.open(1);
		Play.type("Bea\n");
		awaitReply();
		assertEquals("Bea",bb_agaw.g_AGAW_OnName[20],"a new name shows beside the kept best");
		assertEquals(120,bb_agaw.g_AGAW_OnScore[20]);
	}

	@Test
	void onlyANamedPlayerSendsOnceUntilAReplyOrAFailureComes() throws Exception{
		g.p_SendScores(0);
		assertNull(g.m_get_req,"the placeholder name sends nothing");
		bb_agaw.g_Name="Bo";
		g.p_SendScores(0);
		c_HttpRequest first=g.m_get_req;
		g.p_SendScores(0);
		assertSame(first,g.m_get_req,"no second send before a reply");
		awaitReply();
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		server.stop(0);
		bb_agaw.g_AGAW_OnlineBoard=0;
		g.p_SendScores(0);
		awaitReply();
		assertEquals("",bb_agaw.g_AGAW_WebReceived,"no server: the request fails");
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
	}

	@Test
	void getUrlEscapesEveryListedCharacter(){
		g.p_GetURL("u?","&\\'`\"/>#^{}<|%?+$, a",1);
		assertEquals("u?*!A!**!B!**!C!**!D!**!E!**!F!**!G!**!H!**!I!**!J!**!K!**!L!**!M!**!P!**!Q!**!R!**!S!**!T!**!U!*a",g.m_get_req.m_url);
		g.p_GetURL("u?","{ }",0);
		assertEquals("u?{ }",g.m_get_req.m_url);
	}

	@Test
	void manageOnlineReadsAShortReplyAsZerosAndAWrongHeaderTurnsTheBoardOff(){
		bb_agaw.g_AGAW_OnScore[21]=55;
		g.p_ManageOnline("OnlineScores{1{Ann{x{9{2{Bo{");
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[20],"unparsable");
		assertEquals("Bo",bb_agaw.g_AGAW_OnName[21]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[21],"missing");
		g.p_ManageOnline("Error{");
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
	}
}
