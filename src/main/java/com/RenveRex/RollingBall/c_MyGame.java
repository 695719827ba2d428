/*
 * Runs a small grid puzzle game on top of the bb_agaw helper globals. p_OnUpdate is the per-frame
 * dispatcher. It steps the asset loader first, then routes by g_AGAW_OptCred and g_AGAW_GameMode
 * to the menus, run start, play or run end, and pumps async events last. p_NewLevel builds each
 * level into the shared g_grid array (ten floats per cell at index (y*100+x)*10) and the g_plr
 * float array, and p_Game reads and updates both every frame. Finished runs are merged into the
 * score tables by p_GotoMenu, uploaded by p_SendScores through p_GetURL, and online replies come
 * back through p_OnHttpRequestComplete to p_ManageOnline.
 */
package com.RenveRex.RollingBall;

/**
 * Implements c_IOnHttpRequestComplete so that requests created in p_GetURL, which pass this as
 * their callback, report back to p_OnHttpRequestComplete. Apart from the two fields, all state
 * lives in bb_agaw globals.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
	/**
	 * Most recent request from p_GetURL. Each call replaces it, so only the newest request updates
	 * g_AGAW_WebQueue and g_AGAW_WebReceived when it completes.
	 */
	c_HttpRequest m_get_req=null;
	/**
	 * Set to 1 when p_NewLevel's replay of a try reaches the cell marked 3 after passing the bonus
	 * cell. While it is 0, p_Game calls p_NewLevel again on every frame.
	 */
	int m_Doable=0;
	/**
	 * Chained constructor: runs the c_App setup and returns this, so creation and construction fit
	 * in one expression.
	 */
	public final c_MyGame m_MyGame_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Appends t_Send to t_URL and sends an asynchronous GET; when t_JaySafe is 1, each listed
	 * character is first swapped for a *!X!* code. The reply arrives later in
	 * p_OnHttpRequestComplete. Until then g_AGAW_WebQueue is 1 and the stored reply is "N/A".
	 * Always returns 0.
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe){
		// Swap characters the score server can't take in a query for escape codes
		if(t_JaySafe==1){
			// The replacement codes contain only *, ! and capital letters, none of which are in
			// the list, so a later replacement never changes an earlier code. Example: "a b&c"
			// becomes "a b*!A!*c" and then "a*!U!*b*!A!*c".
			t_Send=bb_std_lang.replace(t_Send,"&","*!A!*");
			t_Send=bb_std_lang.replace(t_Send,"\\","*!B!*");
			t_Send=bb_std_lang.replace(t_Send,"'","*!C!*");
			t_Send=bb_std_lang.replace(t_Send,"`","*!D!*");
			t_Send=bb_std_lang.replace(t_Send,"\"","*!E!*");
			t_Send=bb_std_lang.replace(t_Send,"/","*!F!*");
			t_Send=bb_std_lang.replace(t_Send,">","*!G!*");
			t_Send=bb_std_lang.replace(t_Send,"#","*!H!*");
			t_Send=bb_std_lang.replace(t_Send,"^","*!I!*");
			t_Send=bb_std_lang.replace(t_Send,"{","*!J!*");
			t_Send=bb_std_lang.replace(t_Send,"}","*!K!*");
			t_Send=bb_std_lang.replace(t_Send,"<","*!L!*");
			t_Send=bb_std_lang.replace(t_Send,"|","*!M!*");
			t_Send=bb_std_lang.replace(t_Send,"%","*!P!*");
			t_Send=bb_std_lang.replace(t_Send,"?","*!Q!*");
			t_Send=bb_std_lang.replace(t_Send,"+","*!R!*");
			t_Send=bb_std_lang.replace(t_Send,"$","*!S!*");
			t_Send=bb_std_lang.replace(t_Send,",","*!T!*");
			t_Send=bb_std_lang.replace(t_Send," ","*!U!*");
		}
		// The request is kept in m_get_req so that the completion callback can recognise it by
		// identity.
		m_get_req=new c_HttpRequest().m_HttpRequest_new2("GET",t_URL+t_Send,this);
		m_get_req.p_Send();
		// Marks an upload as pending; p_OnHttpRequestComplete moves this to 2 and stores the real
		// reply.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Builds a "{"-separated record and uploads it only when three things hold: names are allowed,
	 * g_AGAW_CanSend is 1, and the name is no longer the "Enter Name   " default. Clearing
	 * g_AGAW_CanSend blocks further sends until a reply arrives, p_OnResume runs, or a forced send
	 * in p_OnUpdate sets it again. Returns 0 whether or not anything was sent.
	 */
	public final int p_SendScores(int t_special){
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// Each number field is prefixed with four zeros before g_Right takes four characters,
			// giving the fixed-width fields of the record.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");
			// Only the ordinary record (t_special 0) carries scores. For each level m it sends the
			// entries at (m+1)*20 and (m+1)*20+10, which p_GotoMenu fills as the top score and its
			// companion value of board g_AGAW_GameType*20. With g_AGAW_Levels at 3 this reads
			// indices 20, 30, 40, 50, 60 and 70.
			if(t_special==0){
				for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			// Closing marker after the last field. The whole string is then passed through
			// g_Scramble, escaped by p_GetURL and appended to the query after Score=.
			t_buf.p_Push4("AGAW{");
			String t_sendb=t_buf.p_Join("");
			t_sendb=bb_agaw.g_Scramble(t_sendb);
			// The query repeats the game number, padded the same way as in the record.
			String t_send="http://scores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_send,t_sendb,1);
		}
		return 0;
	}
	/**
	 * One-time setup. It configures the helper library and a 60-per-second update rate, then
	 * starts the staged loader at step 1 in game mode 0. It selects menu page 1, flushes the game
	 * state, clears the first ten joystick-disable slots and ends with an upload attempt.
	 */
	public final int p_OnCreate(){
		bb_agaw.g_SetGameNumber(527);
		bb_agaw.g_SetKeyword("YOUR_SCORE_KEYWORD");
		bb_agaw.g_AllowName(1);
		// Three score boards, matching the three difficulty entries offered by p_MainMenu.
		// p_SendScores and p_ManageOnline loop over this count.
		bb_agaw.g_AGAW_Levels=3;
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		// Loader step 1. p_OnUpdate calls p_LoadScreen every frame until this counter returns to
		// 0, and holds the menus and play back until then.
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0] is the menu page that p_MainMenu shows (1 top menu, 2 difficulty list).
		// MenuPos[2] is the highlighted difficulty, here index 1 ("Normal"). MenuPos[5] is the
		// slide offset that moves the diagonal bands.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// g_AGAW_ForceSend is cleared after this attempt, so p_OnUpdate does not send again on its
		// first frame.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	/**
	 * Sets g_AGAW_CanSend back to 1, releasing the lock that p_SendScores leaves in place until a
	 * reply arrives.
	 */
	public final int p_OnResume(){
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	/**
	 * Drawing for every frame is delegated to g_RenderWorld; menus and play are driven from
	 * p_OnUpdate.
	 */
	public final int p_OnRender(){
		bb_agaw.g_RenderWorld(0);
		return 0;
	}
	/**
	 * Handles one loader step per call: g_AGAW_Loader selects which image or sound to request this
	 * frame, then rises by 1, spreading asset loading over many frames under a progress screen.
	 * Steps 3, 4, 6 to 29 and 51 to 60 have no branch and only draw. Above 60 the counter becomes
	 * 0, which stops p_OnUpdate from calling this method.
	 */
	public final int p_LoadScreen(){
		if(bb_agaw.g_AGAW_Loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}else{
			if(bb_agaw.g_AGAW_Loader==2){
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(bb_agaw.g_AGAW_Loader==5){
					bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
				}else{
					if(bb_agaw.g_AGAW_Loader==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98,-1);
					}else{
						if(bb_agaw.g_AGAW_Loader==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
							bb_agaw.g_LoadSFX(99,-1);
						}else{
							if(bb_agaw.g_AGAW_Loader==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
								bb_agaw.g_LoadSFX(95,-1);
							}else{
								if(bb_agaw.g_AGAW_Loader==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
								}else{
									if(bb_agaw.g_AGAW_Loader==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
									}else{
										if(bb_agaw.g_AGAW_Loader==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
										}else{
											if(bb_agaw.g_AGAW_Loader==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
											}else{
												if(bb_agaw.g_AGAW_Loader==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16);
												}else{
													if(bb_agaw.g_AGAW_Loader==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(bb_agaw.g_AGAW_Loader==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(bb_agaw.g_AGAW_Loader==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(bb_agaw.g_AGAW_Loader==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,49);
																}else{
																	if(bb_agaw.g_AGAW_Loader==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(bb_agaw.g_AGAW_Loader==43){
																			bb_agaw.g_LoadImg(1,"circles",64,64,16);
																		}else{
																			if(bb_agaw.g_AGAW_Loader==44){
																				bb_agaw.g_LoadImg(2,"gfx",36,36,49);
																			}else{
																				if(bb_agaw.g_AGAW_Loader==45){
																					bb_agaw.g_LoadSFX(1,-1);
																				}else{
																					if(bb_agaw.g_AGAW_Loader==46){
																						bb_agaw.g_LoadSFX(2,-1);
																					}else{
																						if(bb_agaw.g_AGAW_Loader==47){
																							bb_agaw.g_LoadSFX(3,-1);
																						}else{
																							if(bb_agaw.g_AGAW_Loader==48){
																								bb_agaw.g_LoadSFX(5,-1);
																							}else{
																								if(bb_agaw.g_AGAW_Loader==49){
																									bb_agaw.g_LoadSFX(6,-1);
																								}else{
																									if(bb_agaw.g_AGAW_Loader==50){
																										bb_agaw.g_LoadSFX(7,-1);
																									}else{
																										// The counter is set to 0 before the increment test
																										// below, so it stays 0 and p_OnUpdate moves on to
																										// the menus.
																										if(bb_agaw.g_AGAW_Loader>60){
																											bb_agaw.g_AGAW_Loader=0;
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// MenuPos[10] is held at -64 while loading, so p_MainMenu's slide-in animation starts from
		// there once loading ends.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		bb_agaw.g_Rect(-128.0f,-128.0f,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		// Offsets that place the 32 by 32 tile grid drawn below around the screen centre.
		float t_cx=(float)((bb_agaw.g_jscrw)/2)-239.85f;
		float t_cy=(float)((bb_agaw.g_jscrh)/2)-239.85f;
		// Tiles are drawn only from step 3 onward, after image 95 is requested at step 2.
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Each tile drops from above into place. t_u shrinks as the loader count rises
					// and reaches 0 earliest for lower rows and left columns. Example: tile (0,0)
					// at step 10 gives t_u = 30-0-10 = 20 and is drawn 5*20*20 = 2000 pixels high;
					// it settles at step 30. Tile (31,0) settles only at step 33.
					float t_u=30.0f-((float)(t_y)-(float)(t_x)*0.3f)/4.0f-(float)bb_agaw.g_AGAW_Loader;
					// Without this clamp, squaring a negative t_u would lift a tile that had
					// already settled back up.
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u=5.0f*t_u*t_u;
					// Frame t_y*32+t_x gives each tile its own one of the 1024 frames requested at
					// step 2, in row order.
					bb_agaw.g_DrawImg(95,(float)(t_x)*15.99f+t_cx,(float)(t_y)*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// The padding count Loader%4+1 cycles through 1, 2, 3 and 4 as the steps advance, which
		// animates the text around "Loading".
		String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws one text menu entry, prefixed with "> " when t_is is 1. It returns g_MouseIn for a
	 * strip t_gap-8 tall centred on t_dy, using t_w-t_dx as its width. With t_gap 48 the strip
	 * runs from t_dy-20 to t_dy+20. If t_is is neither 0 nor 1, nothing is drawn and the width
	 * stays 0.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap){
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
	}
	/**
	 * Draws a list of entries ending at the bottom of the screen and returns 1 plus the index
	 * chosen this frame, or -1 if none. The highlight lives in MenuPos[2]; keys 0 and 8 move it
	 * with wrap-around. Keys 11, 12 or 20, or the corner button, return to page 1. Input counts
	 * only while g_kdis[0] is 0. Each action calls g_LockKeys, and the block at the end clears
	 * g_kdis[0] only once g_mdAll is 0 and no watched key reads nonzero.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections){
		// Ties the number of boards that get uploaded to the length of this list.
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		int t_Selected=-1;
		// While this page shows, the slide offset grows by 32 per frame until p_MainMenu clamps it
		// at g_jscrw. On page 1 it shrinks back to 0.
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]+32;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_gap=48;
		// Leaves one t_gap per entry above the bottom edge. Example: 3 entries on a 720-high
		// screen start at 720-144 = 576.
		int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
			int t_b=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,t_MenuSelections[t_n],((bb_agaw.g_AGAW_MenuPos[2]==t_n)?1:0),t_gap);
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n){
				// Pressing the confirm key (10) on the highlighted entry counts as a click on it.
				if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_kdis[0]==0){
					t_b=1;
				}
			}
			t_y=t_y+t_gap;
			// A press on an entry that is not highlighted moves the highlight there and plays
			// sound 98.
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
			// Selection returns t_n+1, so "Easy" gives 1, "Normal" 2 and "Hard" 3; p_MainMenu
			// passes this value to g_Goto.
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f  && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f  && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Wrap-around: moving up from entry 0 goes to the last entry, and moving down from the
		// last entry goes back to 0.
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0  && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f  || bb_agaw.g_PlayKey(12,-2)!=0.0f  || bb_agaw.g_PlayKey(20,-2)!=0.0f)  && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		// Re-arms input only when the mouse is up and none of keys 0, 8, 10, 11, 12 and 20 is
		// held.
		if(bb_agaw.g_mdAll==0){
			if(bb_agaw.g_PlayKey(0,-2)==0.0f){
				if(bb_agaw.g_PlayKey(8,-2)==0.0f){
					if(bb_agaw.g_PlayKey(10,-2)==0.0f){
						if(bb_agaw.g_PlayKey(11,-2)==0.0f){
							if(bb_agaw.g_PlayKey(12,-2)==0.0f){
								if(bb_agaw.g_PlayKey(20,-2)==0.0f){
									bb_agaw.g_kdis[0]=0;
								}
							}
						}
					}
				}
			}
		}
		return t_Selected;
	}
	/**
	 * Top-level menu used when naming is off. It has three entries, or four with Quit when
	 * g_HasQuit is 1, and the start y moves up by one gap so the last entry ends at the same place
	 * either way. The highlight in MenuPos[1] stops at the ends instead of wrapping, with t_t as
	 * the last valid index. Start opens page 2 (the difficulty list); Options and Credits set
	 * g_AGAW_OptCred, which p_OnUpdate uses to switch screens.
	 */
	public final int p_Menu_A(){
		bb_agaw.g_ResetDraw();
		int t_b3=0;
		int t_b4=0;
		int t_t=2;
		int t_gap=48;
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		int t_b1=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Start Game",((bb_agaw.g_AGAW_MenuPos[1]==0)?1:0),t_gap);
		t_y=t_y+t_gap;
		int t_b2=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Options",((bb_agaw.g_AGAW_MenuPos[1]==1)?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Credits",((bb_agaw.g_AGAW_MenuPos[1]==2)?1:0),t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Quit",((bb_agaw.g_AGAW_MenuPos[1]==3)?1:0),t_gap);
			t_y=t_y+t_gap;
		}
		// A click on an entry that is not highlighted moves the highlight there and clears that
		// entry's flag, so the same click does not also trigger the entry's action below in this
		// frame.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Confirm turns the highlighted entry into a press. These checks come after the up and
		// down handling, so confirm acts on the updated highlight.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		// Watches only keys 0, 8, 10 and 11 before re-arming input.
		if(bb_agaw.g_mdAll==0){
			if(bb_agaw.g_PlayKey(0,-2)==0.0f){
				if(bb_agaw.g_PlayKey(8,-2)==0.0f){
					if(bb_agaw.g_PlayKey(10,-2)==0.0f){
						if(bb_agaw.g_PlayKey(11,-2)==0.0f){
							bb_agaw.g_kdis[0]=0;
						}
					}
				}
			}
		}
		// Start switches p_MainMenu to page 2 (the difficulty list) and also sets MenuPos[3] to 1.
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			// g_AGAW_OptCred 1 makes p_OnUpdate call g_Options in place of the menu; MenuPos[47]
			// is set to 128 beforehand.
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Menu used when naming is on. It adds a "Name - " entry showing g_MyName at index 1, which
	 * shifts Options, Credits and Quit down by one. It uses a 40-pixel gap at text size 0.75.
	 * Choosing the name entry sets g_AGAW_OptCred to 3, which p_OnUpdate routes to g_EnterName.
	 * p_SendScores uploads nothing until the name differs from its default.
	 */
	public final int p_Menu_A_Plus(){
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		int t_b5=0;
		int t_t=3;
		int t_gap=40;
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		int t_b1=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Start Game",((bb_agaw.g_AGAW_MenuPos[1]==0)?1:0),t_gap);
		t_y=t_y+t_gap;
		int t_b2=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Name - "+bb_agaw.g_MyName(),((bb_agaw.g_AGAW_MenuPos[1]==1)?1:0),t_gap);
		t_y=t_y+t_gap;
		int t_b3=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Options",((bb_agaw.g_AGAW_MenuPos[1]==2)?1:0),t_gap);
		t_y=t_y+t_gap;
		int t_b4=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Credits",((bb_agaw.g_AGAW_MenuPos[1]==3)?1:0),t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Quit",((bb_agaw.g_AGAW_MenuPos[1]==4)?1:0),t_gap);
			t_y=t_y+t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// As in p_Menu_A, a click on a different entry only moves the highlight and clears the
		// flag for this frame.
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// t_t is 3, or 4 with Quit, so the highlight cannot move past the last entry shown.
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f  && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0){
			if(bb_agaw.g_PlayKey(0,-2)==0.0f){
				if(bb_agaw.g_PlayKey(8,-2)==0.0f){
					if(bb_agaw.g_PlayKey(10,-2)==0.0f){
						if(bb_agaw.g_PlayKey(11,-2)==0.0f){
							bb_agaw.g_kdis[0]=0;
						}
					}
				}
			}
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// Name entry: g_AGAW_OptCred 3 opens g_EnterName, with MenuPos[47] reset to 0.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the menu screen each frame. MenuPos[10] grows by 4 per frame from -64 up to 140 and
	 * slides the background and logo in. Two diagonal bands are displaced by the MenuPos[5] slide
	 * offset, and the logo and scoreboard follow. The page chosen by MenuPos[0] is then run. A
	 * difficulty choice calls g_Goto with 11, the game mode whose branch in p_OnUpdate runs
	 * p_GotoGame.
	 */
	public final int p_MainMenu(){
		bb_agaw.g_SetCLSCol(80,140,80,1.0f);
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// t_BarWide is read before the increment, so the drawing lags the stored value by one
		// frame.
		int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171.0f);
		// The background is shifted up 8 pixels for each unit the bar is below 140: at -64 that is
		// 204*8 = 1632 pixels, and at 140 there is no shift.
		int t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_Alpha(0.5f);
		bb_agaw.g_DrawImg(68,(float)((bb_agaw.g_jscrw)/2),(float)((bb_agaw.g_jscrh)/2-t_far*8),0);
		// The logo uses 120 as its threshold, so it finishes sliding 5 frames (20 units at 4 per
		// frame) before the background.
		t_far=-(t_BarWide-120);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_ResetDraw();
		int t_t=-1;
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			t_t=p_Menu_Basic(new String[]{
				"Easy",
				"Normal",
				"Hard"
			});
		}
		// Only a choice of 1 to 3 leaves the menu; -1 means nothing was chosen this frame.
		if(t_t>-1){
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		int t_span=bb_agaw.g_jscrw+bb_agaw.g_jscrh;
		bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
		// The two bands move in opposite directions by twice the slide offset. At offset 0 they
		// cover the screen, and as the offset grows they slide apart.
		int t_x=-bb_agaw.g_AGAW_MenuPos[5]*2;
		bb_agaw.g_Triangle((float)(t_x-124),-128.0f,(float)(bb_agaw.g_jscrw+132+t_x),(float)(bb_agaw.g_jscrh+128),(float)(t_x-124),(float)(bb_agaw.g_jscrh+128));
		bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
		bb_agaw.g_Triangle((float)(-128-t_x),-128.0f,(float)(bb_agaw.g_jscrw+132-t_x),-128.0f,(float)(bb_agaw.g_jscrw+132-t_x),(float)(bb_agaw.g_jscrh+128));
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			// While page 1 shows, the offset shrinks by 32 per frame, bringing the bands back
			// together.
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]-32;
		}
		// Clamps the slide offset to the range 0 to g_jscrw.
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4f,-37171.0f);
			bb_agaw.g_DrawImg(69,(float)((bb_agaw.g_jscrw)/2),(float)(128-t_far*8),0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35f,-37171.0f);
			bb_agaw.g_DrawImg(69,(float)((bb_agaw.g_jscrw)/2),(float)(160-t_far*8),0);
		}
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_DrawImg(90,(float)(bb_agaw.g_jscrw-64),48.0f,10);
		// The scoreboard's x is t_x+64+3*g_jscrw, so it moves 2 pixels left per unit of slide
		// offset, like the first band.
		bb_agaw.g_Draw_Scoreboard((float)(t_x+64)+(float)bb_agaw.g_jscrw*3.0f,(float)(bb_agaw.g_jscrh-190),0,0);
		return 0;
	}
	/**
	 * Ends a run and returns to mode 0. It merges the run's score g_plr[50] into the five-entry
	 * table of board g_AGAW_GameType*20: it finds the first lower score, shifts the entries below
	 * it (with their companions at +10) down one, and writes the score and g_plr[52].
	 * g_AGAW_LastRank gets that slot, or -1. Slots +5 to +9 keep the latest scores, newest first.
	 * g_Save runs last.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		// Strict < means a tie does not displace an existing entry. Example: for a table of 900,
		// 700, 500, 300, 100, a score of 700 lands at slot 2 and the table becomes 900, 700, 700,
		// 500, 300.
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			// Shifting from the bottom up copies each value before it is overwritten; the fifth
			// entry falls off.
			for(int t_t2=4;t_t2>=t_placed+1;t_t2=t_t2-1){
				bb_agaw.g_AGAW_Score[t_board+t_t2]=bb_agaw.g_AGAW_Score[t_t2-1+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t2+10]=bb_agaw.g_AGAW_Score[t_t2-1+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)bb_agaw.g_plr[50];
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)bb_agaw.g_plr[52];
		}
		// Moves recent scores +5 to +8 down to +6 to +9, then puts this run's score at +5.
		for(int t_t3=4;t_t3>=1;t_t3=t_t3-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t3]=bb_agaw.g_AGAW_Score[t_board+4+t_t3];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)bb_agaw.g_plr[50];
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		// The counter is checked after its increment, so the 1st, 6th and 11th runs, and so on,
		// upload, as does any run that takes the top slot.
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		bb_agaw.g_Save();
		return 0;
	}
	/**
	 * Builds a level in g_grid and g_plr, retrying until m_Doable ends at 1, for at most eleven
	 * tries. Each try clears the grid and carves a winding path of cells marked 1, with 2 marking
	 * blockers where the path turns. It grows random filler beside the path and picks a bonus cell
	 * on the path away from the start. It then replays the movement rules from the start to check
	 * that the walk passes the bonus and stops on the cell marked 3. Afterwards it counts the
	 * level, places ten orbiters and starts the tune if the level is playable.
	 */
	public final int p_NewLevel(){
		m_Doable=1;
		bb_agaw.g_plr[55]=0.0f;
		bb_agaw.g_plr[56]=0.0f;
		bb_agaw.g_plr[402]=0.0f;
		// Picks the tile set; p_Game draws frame g_plr[408]*3+17 plus the cell type.
		bb_agaw.g_plr[408]=bb_agaw.g_Rand(0.0f,7.0f);
		// The per-level seed advances by 1735 modulo 12345678 from the value p_GotoGame drew.
		// Example: 12345000 becomes 1057.
		bb_agaw.g_plr[405]=(bb_agaw.g_plr[405]+1735.0f)%12345678.0f;
		bb_agaw.g_Reseed((int)(bb_agaw.g_plr[405]));
		// Countdown in frames. p_Game shows floor(value/60), so 3659 first shows 60 and ends the
		// game once it drops below 0.
		bb_agaw.g_plr[59]=3659.0f;
		int t_dbit=2;
		int t_Tries=0;
		bb_agaw.g_plr[65]=24.0f;
		// Column and row limits derived from a 24-pixel cell. Example: on 1280 by 720 they are
		// 1216/24 = 50.67 and 688/24 = 28.67. The row stride of 100 cells needs the column limit
		// to stay below 100.
		bb_agaw.g_plr[61]=(bb_agaw.g_jscrw-64)/bb_agaw.g_plr[65];
		bb_agaw.g_plr[62]=(bb_agaw.g_jscrh-32)/bb_agaw.g_plr[65];
		// No bonus cell yet; g_plr[73] is the bonus state (0 none, 1 available, 2 collected).
		bb_agaw.g_plr[71]=-1.0f;
		bb_agaw.g_plr[72]=-1.0f;
		bb_agaw.g_plr[73]=0.0f;
		int t_x=0;
		int t_y=0;
		int t_d=0;
		int t_turn=0;
		do{
			int t_Failed=0;
			for(t_x=0;t_x<=bb_agaw.g_plr[61];t_x=t_x+1){
				for(t_y=0;t_y<=bb_agaw.g_plr[62];t_y=t_y+1){
					for(int t_n=0;t_n<=9;t_n=t_n+1){
						int t_i=(t_y*100+t_x)*10;
						bb_agaw.g_grid[t_i+t_n]=0.0f;
					}
				}
			}
			// The start cell is at least 4 cells from each edge and is saved in g_plr[1] and
			// g_plr[2] for the replay below.
			t_x=bb_agaw.g_Rand(4.0f,bb_agaw.g_plr[61]-4.0f);
			t_y=bb_agaw.g_Rand(4.0f,bb_agaw.g_plr[62]-4.0f);
			bb_agaw.g_plr[1]=(float)(t_x);
			bb_agaw.g_plr[2]=(float)(t_y);
			int t_i=bb_agaw.g_Rand(4.0f,8.0f)*8;
			// The carving loop starts at 33 steps (t_n from 0 to 32) and may be extended below.
			t_i=32;
			// Direction codes: 1 moves y-1, 2 moves x+1, 3 moves y+1 and 4 moves x-1. The replay
			// starts from the direction saved in g_plr[5].
			t_d=bb_agaw.g_Rand(1.0f,4.0f);
			bb_agaw.g_plr[5]=(float)(t_d);
			t_turn=0;
			if(bb_agaw.g_Rand(0.0f,1.0f)==1){
				t_turn=2;
			}
			bb_agaw.g_plr[6]=(float)(t_turn);
			// Steps until the next turn: g_Rand(2,4) times t_dbit.
			int t_delay=bb_agaw.g_Rand(2.0f,4.0f)*t_dbit;
			int t_t=0;
			int t_c=0;
			int t_tx=0;
			int t_ty=0;
			int t_n=0;
			// Carve the path; its length grows each time it crosses itself
			for(t_n=0;t_n<=t_i;t_n=t_n+1){
				int t_i2=(t_y*100+t_x)*10;
				t_c=0;
				// Cells already marked 2 are not overwritten. Slot 1 records the carving direction
				// and slot 2 the 1-based step number.
				if(bb_agaw.g_grid[t_i2]!=2.0f){
					bb_agaw.g_grid[t_i2]=1.0f;
					bb_agaw.g_grid[t_i2+1]=(float)(t_d);
					// The extension applies only while the length is under 150, which bounds the
					// loop.
					if(bb_agaw.g_grid[t_i2+2]>0.0f && t_i<150){
						t_i=t_i+2;
					}
					bb_agaw.g_grid[t_i2+2]=(float)(t_n+1);
					if(t_d==1){
						t_y=t_y-1;
					}
					if(t_d==2){
						t_x=t_x+1;
					}
					if(t_d==3){
						t_y=t_y+1;
					}
					if(t_d==4){
						t_x=t_x-1;
					}
				}
				if(bb_agaw.g_grid[t_i2]==2.0f){
					t_c=1;
				}
				// Running into the border clamps the position to the range 1 to limit-1 and forces
				// a turn by zeroing t_delay.
				if(t_x<1){
					t_x=1;
					t_c=1;
					t_delay=0;
				}
				if(t_y<1){
					t_y=1;
					t_c=1;
					t_delay=0;
				}
				if((float)(t_x)>bb_agaw.g_plr[61]-1.0f){
					t_x=(int)(bb_agaw.g_plr[61]-1.0f);
					t_c=1;
					t_delay=0;
				}
				if((float)(t_y)>bb_agaw.g_plr[62]-1.0f){
					t_y=(int)(bb_agaw.g_plr[62]-1.0f);
					t_c=1;
					t_delay=0;
				}
				// (t_tx,t_ty) is the cell one step ahead in the current direction.
				if(t_d==1){
					t_tx=t_x;
					t_ty=t_y-1;
				}
				if(t_d==2){
					t_ty=t_y;
					t_tx=t_x+1;
				}
				if(t_d==3){
					t_tx=t_x;
					t_ty=t_y+1;
				}
				if(t_d==4){
					t_ty=t_y;
					t_tx=t_x-1;
				}
				// When the cell ahead is already used and a turn had been forced, t_c is cleared
				// and t_delay is raised by one, offsetting the decrement below.
				if(bb_agaw.g_grid[(t_ty*100+t_tx)*10]>0.0f && (t_c==1 || t_delay<0)){
					t_c=0;
					t_delay=t_delay+1;
				}
				// A blocker ahead always forces a turn (t_c 2).
				if(bb_agaw.g_grid[(t_ty*100+t_tx)*10]==2.0f){
					t_c=2;
				}
				if(t_x<1){
					t_x=1;
					t_c=1;
				}
				if(t_y<1){
					t_y=1;
					t_c=1;
				}
				if((float)(t_x)>bb_agaw.g_plr[61]-1.0f){
					t_x=(int)(bb_agaw.g_plr[61]-1.0f);
					t_c=1;
				}
				if((float)(t_y)>bb_agaw.g_plr[62]-1.0f){
					t_y=(int)(bb_agaw.g_plr[62]-1.0f);
					t_c=1;
				}
				t_delay=t_delay-1;
				// A turn happens when there is a blocker ahead or the delay runs out. A new
				// blocker is placed on the cell ahead, and the replay below turns wherever a
				// neighbour is 2, so the walk bends where the carve did.
				if(t_c>1 || t_delay<1){
					if(t_c<2){
						bb_agaw.g_grid[(t_ty*100+t_tx)*10]=2.0f;
					}
					do{
						// With t_turn 0 the direction steps 1→2→3→4→1; with t_turn 1 it steps
						// 1→4→3→2→1.
						t_d=(t_turn*2+t_d)%4+1;
						t_delay=bb_agaw.g_Rand(2.0f,4.0f)*t_dbit;
					}while(!(t_d>0));
				}
				// On a step with no forced turn, a g_Rnd2(0,10) below 2 flips t_turn between 0 and
				// 1 and sets slot 5 of the cell. The replay clears this flag and flips its own
				// t_turn at the same cell, keeping both walks in step.
				if(t_c==0 && bb_random.g_Rnd2(0.0f,10.0f)<2.0f){
					t_turn=(t_turn+1)%2;
					bb_agaw.g_grid[(t_y*100+t_x)*10+5]=1.0f;
				}
				if(bb_agaw.g_grid[(t_y*100+t_x)*10]==0.0f){
					bb_agaw.g_grid[(t_y*100+t_x)*10]=1.0f;
				}
			}
			// t_n ends at the final length plus 1, so the try fails when crossings stretched the
			// path to 64 steps or more (16 or more extensions).
			if(t_n>64){
				t_Failed=1;
			}
			if(bb_agaw.g_grid[(t_y*100+t_x)*10]>1.0f){
				t_Failed=1;
			}
			// The try also fails when the path ends on a cell it already carved in the first half
			// of its steps.
			if(bb_agaw.g_grid[(t_y*100+t_x)*10]==1.0f && bb_agaw.g_grid[(t_y*100+t_x)*10+2]>0.0f && bb_agaw.g_grid[(t_y*100+t_x)*10+2]<t_i/2){
				t_Failed=1;
			}
			// Marks the end of the path with 3; reaching this cell completes the level in p_Game.
			if(t_Failed==0){
				bb_agaw.g_grid[(t_y*100+t_x)*10]=3.0f;
			}
			t_n=0;
			int t_p=0;
			// Four passes grow filler. In each pass, an empty cell next to a cell marked 1 becomes
			// 1 when g_Rand(0,12) is below 7, or 2 instead when g_Rnd2(0,50) was below 4. Filler
			// keeps slot 2 at 0, which is how p_Game's path hint tells it apart from the carved
			// route.
			do{
				for(t_x=0;t_x<=bb_agaw.g_plr[61];t_x=t_x+1){
					for(t_y=0;t_y<=bb_agaw.g_plr[62];t_y=t_y+1){
						int t_i3=(t_y*100+t_x)*10;
						t_p=1;
						if(bb_random.g_Rnd2(0.0f,50.0f)<4.0f){
							t_p=2;
						}
						t_t=0;
						if(bb_agaw.g_grid[t_i3]==0.0f){
							if(t_x>0 && bb_agaw.g_grid[(t_y*100+(t_x-1))*10]==1.0f){
								t_t=1;
							}
							if(t_x<bb_agaw.g_plr[61] && bb_agaw.g_grid[(t_y*100+(t_x+1))*10]==1.0f){
								t_t=1;
							}
							if(t_y>0 && bb_agaw.g_grid[((t_y-1)*100+t_x)*10]==1.0f){
								t_t=1;
							}
							if(t_y<bb_agaw.g_plr[62] && bb_agaw.g_grid[((t_y+1)*100+t_x)*10]==1.0f){
								t_t=1;
							}
							if(t_t==1 && bb_agaw.g_Rand(0.0f,12.0f)<7){
								bb_agaw.g_grid[t_i3]=(float)(t_p);
							}
						}
					}
				}
				t_n=t_n+1;
			}while(!(t_n>3));
			t_n=0;
			// The bonus cell must lie on the carved path (slot 2 at least 1) and differ from the
			// start by at least 5 in both x and y. On the 1000th draw any cell is accepted, and
			// the try is marked failed.
			do{
				t_n=t_n+1;
				t_x=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[61]);
				t_y=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[62]);
				if(t_n<1000){
					if(bb_agaw.g_grid[(t_y*100+t_x)*10+2]<1.0f){
						t_x=-1;
					}
					if(bb_math.g_Abs2(t_x-bb_agaw.g_plr[1])<5.0f || bb_math.g_Abs2(t_y-bb_agaw.g_plr[2])<5.0f){
						t_x=-1;
					}
				}
				bb_agaw.g_plr[71]=(float)(t_x);
				bb_agaw.g_plr[72]=(float)(t_y);
			}while(!(bb_agaw.g_plr[71]>-1.0f));
			if(t_n==1000){
				t_Failed=1;
			}
			// Replays the movement from the saved start for up to 501 steps. Reaching 3 sets
			// m_Doable to 1; stepping onto an empty cell leaves it at 0. This replay clears the
			// slot 5 flags it passes.
			bb_agaw.g_plr[73]=0.0f;
			m_Doable=0;
			t_x=(int)(bb_agaw.g_plr[1]);
			t_y=(int)(bb_agaw.g_plr[2]);
			t_d=(int)(bb_agaw.g_plr[5]);
			t_turn=(int)(bb_agaw.g_plr[6]);
			for(t_n=0;t_n<=500;t_n=t_n+1){
				if(t_d==1){
					t_y=t_y-1;
				}
				if(t_d==2){
					t_x=t_x+1;
				}
				if(t_d==3){
					t_y=t_y+1;
				}
				if(t_d==4){
					t_x=t_x-1;
				}
				t_t=0;
				if(t_y>0 && t_x>0 && t_y<=bb_agaw.g_plr[62] && t_x<=bb_agaw.g_plr[61]){
					if(bb_agaw.g_grid[(t_y*100+t_x)*10+5]==1.0f){
						bb_agaw.g_grid[(t_y*100+t_x)*10+5]=0.0f;
						t_turn=(t_turn+1)%2;
					}
				}
				// Any neighbour marked 2 turns the walk, mirroring how the carve placed blockers
				// at its turns.
				if(t_y>0 && t_y<=bb_agaw.g_plr[62]){
					if(t_x>0 && bb_agaw.g_grid[(t_y*100+(t_x-1))*10]==2.0f){
						t_t=1;
					}
					if(t_x<bb_agaw.g_plr[61] && bb_agaw.g_grid[(t_y*100+(t_x+1))*10]==2.0f){
						t_t=1;
					}
				}
				if(t_x>0 && t_x<=bb_agaw.g_plr[61]){
					if(t_y>0 && bb_agaw.g_grid[((t_y-1)*100+t_x)*10]==2.0f){
						t_t=1;
					}
					if(t_y<bb_agaw.g_plr[62] && bb_agaw.g_grid[((t_y+1)*100+t_x)*10]==2.0f){
						t_t=1;
					}
				}
				// Clamps the position to the range 0 to the limits so the cell lookups below stay
				// inside the grid.
				if(t_x<0){
					t_x=0;
				}
				if(t_x>bb_agaw.g_plr[61]){
					t_x=(int)(bb_agaw.g_plr[61]);
				}
				if(t_y<0){
					t_y=0;
				}
				if(t_y>bb_agaw.g_plr[62]){
					t_y=(int)(bb_agaw.g_plr[62]);
				}
				if(t_t==1){
					t_d=(t_turn*2+t_d)%4+1;
				}
				if((float)(t_x)==bb_agaw.g_plr[71] && (float)(t_y)==bb_agaw.g_plr[72]){
					bb_agaw.g_plr[73]=1.0f;
				}
				if(bb_agaw.g_grid[(t_y*100+t_x)*10]==3.0f){
					t_n=501;
					m_Doable=1;
				}
				if(bb_agaw.g_grid[(t_y*100+t_x)*10]==0.0f){
					t_n=501;
					m_Doable=0;
				}
			}
			// A level that never passes the bonus cell is rejected.
			if(bb_agaw.g_plr[73]==0.0f){
				m_Doable=0;
			}
			// A goal within 4 cells of the start in both axes is rejected as too short.
			if(m_Doable==1 && bb_math.g_Abs2(t_x-bb_agaw.g_plr[1])<4.0f && bb_math.g_Abs2(t_y-bb_agaw.g_plr[2])<4.0f){
				m_Doable=0;
			}
			int t_fin=0;
			if(t_Failed==1){
				m_Doable=0;
			}
			t_Tries=t_Tries+1;
			// Stops on a playable level or after the eleventh try; the last try's result is kept
			// either way.
			if(m_Doable==1 || t_Tries>10){
				t_fin=1;
			}
			if(t_fin==1){
				break;
			}
		}while(!(false));
		bb_agaw.g_plr[3]=0.0f;
		bb_agaw.g_plr[4]=0.0f;
		bb_agaw.g_plr[5]=bb_agaw.g_Rand(0.0f,3.0f);
		bb_agaw.g_plr[6]=0.0f;
		// g_plr[400] counts playable levels in the run and drives the orbiter count and the path
		// hint.
		if(m_Doable==1){
			bb_agaw.g_plr[400]=bb_agaw.g_plr[400]+1.0f;
		}
		// The orbiter count depends on the game type: type 1 uses level-2 capped at 3, type 2
		// level-1 capped at 5, and type 3 level*2 capped at 7. Example: on level 3 that gives 1, 2
		// and 6.
		int t_bads=(int)(bb_agaw.g_plr[400]-1.0f);
		if(bb_agaw.g_AGAW_GameType==1){
			t_bads=(int)(bb_agaw.g_plr[400]-2.0f);
		}
		if(bb_agaw.g_AGAW_GameType==3){
			t_bads=(int)(bb_agaw.g_plr[400]*2.0f);
		}
		if(t_bads>3 && bb_agaw.g_AGAW_GameType==1){
			t_bads=3;
		}
		if(t_bads>5 && bb_agaw.g_AGAW_GameType==2){
			t_bads=5;
		}
		if(t_bads>7 && bb_agaw.g_AGAW_GameType==3){
			t_bads=7;
		}
		// All ten orbiter slots get positions, but only the first t_bads are active. Each circles
		// the centre of a cell marked 2 at a radius of 72 to 140 pixels, and slot +106 holds an
		// angular speed between 1.5 and 2.5 in either direction.
		for(int t_n2=1;t_n2<=10;t_n2=t_n2+1){
			bb_agaw.g_plr[t_n2*10+100]=0.0f;
			if(t_n2<=t_bads){
				bb_agaw.g_plr[t_n2*10+100]=1.0f;
			}
			// This loop ends only when it lands on a cell marked 2, so the grid must contain one.
			do{
				t_x=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[61]);
				t_y=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[62]);
			}while(!(bb_agaw.g_grid[(t_y*100+t_x)*10]==2.0f));
			bb_agaw.g_plr[t_n2*10+101]=(float)(t_x);
			bb_agaw.g_plr[t_n2*10+102]=(float)(t_y);
			bb_agaw.g_plr[t_n2*10+103]=bb_agaw.g_Rand(72.0f,140.0f);
			bb_agaw.g_plr[t_n2*10+105]=bb_agaw.g_Rand(0.0f,360.0f);
			do{
				bb_agaw.g_plr[t_n2*10+106]=bb_random.g_Rnd2(-2.5f,2.5f);
			}while(!(bb_math.g_Abs2(bb_agaw.g_plr[t_n2*10+106])>1.5f));
		}
		bb_agaw.g_plr[410]=bb_agaw.g_Rand(0.0f,3.0f);
		bb_agaw.g_plr[411]=bb_random.g_Rnd2(0.0f,360.0f);
		if(m_Doable==1){
			bb_agaw.g_PlayTune("raddish",1);
		}
		return 0;
	}
	/**
	 * Returns the cell type at (t_fx,t_fy) as an int, or 0 outside the grid. Callers treat only 2
	 * as blocking, so the piece can move off the board, and p_Game then starts the fall.
	 */
	public final int p_isSolid(int t_fx,int t_fy){
		if(t_fx>-1 && t_fy>-1 && t_fx<bb_agaw.g_plr[61]+1.0f && t_fy<bb_agaw.g_plr[62]+1.0f){
			return (int)(bb_agaw.g_grid[(t_fy*100+t_fx)*10]);
		}
		return 0;
	}
	/**
	 * Runs one frame of play. It rebuilds the level while m_Doable is 0, then draws the grid and
	 * handles falls, reaching the goal, movement, the bonus and the orbiters before counting down
	 * the timer. g_plr slots shared with p_NewLevel: 1-2 hold the cell, 3-4 the offset within it,
	 * and 15 the move direction (0 idle). 55 and 56 are frame counters for completing and falling,
	 * and 73 is the bonus state.
	 */
	public final int p_Game(){
		if(m_Doable==0){
			p_NewLevel();
		}
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_DoStars(-0.5f,0.0f,1,0.3f,0.8f);
		// Centres the board horizontally and aligns it to the bottom edge. Example: on 1280 by 720
		// with 24-pixel cells, t_cx = 640-608+12 = 44 and t_cy = 720-688 = 32.
		float t_cx=(float)(bb_agaw.g_jscrw/2)-bb_agaw.g_plr[61]*bb_agaw.g_plr[65]*0.5f+bb_agaw.g_plr[65]*0.5f;
		float t_cy=(float)(bb_agaw.g_jscrh)-bb_agaw.g_plr[62]*bb_agaw.g_plr[65];
		int t_showpath=0;
		// The path hint is shown only on early levels: the first five for type 1, the first three
		// for type 2 and the first level for type 3.
		if(bb_agaw.g_AGAW_GameType==1 && bb_agaw.g_plr[400]<6.0f){
			t_showpath=1;
		}
		if(bb_agaw.g_AGAW_GameType==2 && bb_agaw.g_plr[400]<4.0f){
			t_showpath=1;
		}
		if(bb_agaw.g_AGAW_GameType==3 && bb_agaw.g_plr[400]<2.0f){
			t_showpath=1;
		}
		if(m_Doable==1){
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(bb_agaw.g_plr[65]/32.0f,-37171.0f);
			bb_agaw.g_Alpha(0.5f);
			for(int t_x=0;t_x<=(int)(bb_agaw.g_plr[61]);t_x=t_x+1){
				for(int t_y=0;t_y<=(int)(bb_agaw.g_plr[62]+1.0f);t_y=t_y+1){
					int t_i=(t_y*100+t_x)*10;
					float t_dx=(float)(t_x)*bb_agaw.g_plr[65]+t_cx;
					float t_dy=(float)(t_y)*bb_agaw.g_plr[65]+t_cy;
					// Standing on an empty cell starts the fall, unless a fall is already running
					// or the game has ended.
					if(bb_agaw.g_grid[t_i]==0.0f && (int)(bb_agaw.g_plr[1])==t_x && (int)(bb_agaw.g_plr[2])==t_y){
						if(bb_agaw.g_plr[56]==0.0f && bb_agaw.g_AGAW_EndofGame==0){
							bb_agaw.g_plr[56]=1.0f;
							bb_agaw.g_PlaySFX(7,-1.0f,1.0f,0.0f);
							bb_agaw.g_StopTune();
						}
					}
					if(bb_agaw.g_grid[t_i]>0.0f){
						int t_frame=(int)(bb_agaw.g_plr[408]*3.0f+17.0f+bb_agaw.g_grid[t_i]);
						bb_agaw.g_DrawImg(2,t_dx,t_dy,t_frame);
						// Hinted path cells and blockers are drawn an extra time over the
						// half-alpha base layer.
						if(bb_agaw.g_grid[t_i]==1.0f && bb_agaw.g_grid[t_i+2]>0.0f && t_showpath==1){
							bb_agaw.g_DrawImg(2,t_dx,t_dy,t_frame);
						}
						if(bb_agaw.g_grid[t_i]==2.0f){
							bb_agaw.g_DrawImg(2,t_dx,t_dy,t_frame);
						}
						if(bb_agaw.g_grid[t_i]==3.0f){
							// The goal completes the level only once the bonus is collected
							// (g_plr[73] 2) and no completion is already running; it stops the
							// piece and starts the g_plr[55] counter.
							if((int)(bb_agaw.g_plr[1])==t_x && (int)(bb_agaw.g_plr[2])==t_y && bb_agaw.g_plr[73]==2.0f && bb_agaw.g_plr[55]==0.0f){
								if(bb_agaw.g_AGAW_EndofGame==0){
									bb_agaw.g_plr[3]=0.0f;
									bb_agaw.g_plr[4]=0.0f;
									bb_agaw.g_plr[15]=0.0f;
									bb_agaw.g_plr[55]=1.0f;
									bb_agaw.g_PlaySFX(5,-1.0f,1.0f,0.0f);
									bb_agaw.g_StopTune();
								}
							}
							bb_agaw.g_DrawImg(2,t_dx,t_dy,t_frame);
							if(bb_agaw.g_plr[73]==2.0f){
								bb_agaw.g_DrawImg(2,t_dx,t_dy,3);
							}
						}
					}
				}
			}
			// Leaving the board also starts the fall. The row check allows one row beyond the
			// limit, matching the drawing loop.
			if(((bb_agaw.g_plr[1]<0.0f) || bb_agaw.g_plr[1]>bb_agaw.g_plr[61] || (bb_agaw.g_plr[2]<0.0f) || bb_agaw.g_plr[2]>bb_agaw.g_plr[62]+1.0f) && bb_agaw.g_plr[56]==0.0f && bb_agaw.g_AGAW_EndofGame==0){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[15]=0.0f;
				bb_agaw.g_plr[56]=1.0f;
				bb_agaw.g_PlaySFX(7,-1.0f,1.0f,0.0f);
				bb_agaw.g_StopTune();
			}
			bb_agaw.g_ResetDraw();
			// Scale factor for the fall, computed before the counter rises. Example: at counter 30
			// the piece is drawn at half size.
			float t_fall=(60.0f-bb_agaw.g_plr[56])/60.0f;
			if(bb_agaw.g_plr[56]>0.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[15]=0.0f;
				bb_agaw.g_plr[56]=bb_agaw.g_plr[56]+1.0f;
				// g_EndGame is called once the counter passes 40, when the last scale drawn was
				// 20/60.
				if(bb_agaw.g_plr[56]>40.0f){
					bb_agaw.g_EndGame(0);
				}
			}
			bb_agaw.g_SetSize((bb_agaw.g_plr[65]/32.0f)*t_fall,-37171.0f);
			if(t_fall>0.0f){
				float t_dx=(bb_agaw.g_plr[1]+bb_agaw.g_plr[3])*bb_agaw.g_plr[65]+t_cx;
				float t_dy=(bb_agaw.g_plr[2]+bb_agaw.g_plr[4])*bb_agaw.g_plr[65]+t_cy;
				// Until the first move (g_plr[402] 0), the piece shows a halo and orbiters cannot
				// hit it. The first move sets g_plr[402] to 1 and throws a ring of particles.
				if(bb_agaw.g_plr[402]==0.0f){
					bb_agaw.g_SetCol(100.0f,180.0f,255.0f,0.75f);
					bb_agaw.g_Oval(t_dx,t_dy,36.0f,36.0f,1.0f,1.0f);
					bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
				}
				bb_agaw.g_DrawImg(2,t_dx,t_dy,7);
				// The screen position is stored for the orbiter collision test.
				bb_agaw.g_plr[8]=t_dx;
				bb_agaw.g_plr[9]=t_dy;
				if(bb_agaw.g_plr[55]>0.0f){
					if(bb_random.g_Rnd2(0.0f,10.0f)<4.0f){
						bb_agaw.g_ThrowParticle(t_dx,t_dy,4,bb_agaw.g_Rand(2.0f,4.0f),bb_agaw.g_plr[55]*4.0f,2.0f);
					}
					if(bb_random.g_Rnd2(0.0f,10.0f)<4.0f){
						bb_agaw.g_ThrowParticle(t_dx,t_dy,4,bb_agaw.g_Rand(3.0f,6.0f),bb_agaw.g_plr[55]*4.0f+120.0f,2.0f);
					}
					if(bb_random.g_Rnd2(0.0f,10.0f)<4.0f){
						bb_agaw.g_ThrowParticle(t_dx,t_dy,4,bb_agaw.g_Rand(5.0f,7.0f),bb_agaw.g_plr[55]*4.0f+240.0f,2.0f);
					}
				}
				if(bb_agaw.g_plr[15]!=0.0f && bb_agaw.g_plr[402]==0.0f){
					bb_agaw.g_plr[402]=1.0f;
					for(int t_e=0;t_e<=15;t_e=t_e+1){
						bb_agaw.g_ThrowParticle(t_dx,t_dy,4,6,(float)(t_e)*22.5f+11.25f,1.0f);
						bb_agaw.g_ThrowParticle(t_dx,t_dy,4,5,(float)(t_e)*22.5f,2.0f);
					}
				}
			}
			bb_agaw.g_SetSize(bb_agaw.g_plr[65]/32.0f,-37171.0f);
			int t_x=(int)(bb_agaw.g_plr[1]);
			int t_y=(int)(bb_agaw.g_plr[2]);
			// Reaching the bonus cell while it is available marks it collected (2) and plays sound
			// 3.
			if(t_x==(int)(bb_agaw.g_plr[71]) && t_y==(int)(bb_agaw.g_plr[72]) && bb_agaw.g_plr[73]==1.0f){
				bb_agaw.g_plr[73]=2.0f;
				bb_agaw.g_PlaySFX(3,-1.0f,1.0f,0.0f);
			}
			// A new move starts only when the piece is idle, so once moving it keeps sliding. A
			// direction whose neighbour is 2 is refused.
			if(bb_agaw.g_plr[15]==0.0f && bb_agaw.g_plr[55]==0.0f && bb_agaw.g_plr[56]==0.0f && bb_agaw.g_AGAW_EndofGame==0){
				if(bb_agaw.g_PlayKey(0,-2)!=0.0f  && p_isSolid(t_x,t_y-1)!=2){
					bb_agaw.g_plr[15]=1.0f;
					bb_agaw.g_PlaySFX(6,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_PlayKey(5,-2)!=0.0f  && p_isSolid(t_x+1,t_y)!=2){
					bb_agaw.g_plr[15]=2.0f;
					bb_agaw.g_PlaySFX(6,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_PlayKey(8,-2)!=0.0f  && p_isSolid(t_x,t_y+1)!=2){
					bb_agaw.g_plr[15]=3.0f;
					bb_agaw.g_PlaySFX(6,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_PlayKey(3,-2)!=0.0f  && p_isSolid(t_x-1,t_y)!=2){
					bb_agaw.g_plr[15]=4.0f;
					bb_agaw.g_PlaySFX(6,-1.0f,1.0f,0.0f);
				}
			}
			// The piece moves 0.2 of a cell per frame, about five frames per cell. At each cell
			// boundary the next neighbour is checked and the piece stops with sound 1 at a
			// blocker.
			float t_spd=0.2f;
			if(bb_agaw.g_plr[15]>0.0f){
				t_x=(int)(bb_agaw.g_plr[1]);
				t_y=(int)(bb_agaw.g_plr[2]);
				if(bb_agaw.g_plr[15]==1.0f && p_isSolid(t_x,t_y-1)==2){
					bb_agaw.g_plr[15]=0.0f;
					bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[15]==2.0f && p_isSolid(t_x+1,t_y)==2){
					bb_agaw.g_plr[15]=0.0f;
					bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[15]==3.0f && p_isSolid(t_x,t_y+1)==2){
					bb_agaw.g_plr[15]=0.0f;
					bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[15]==4.0f && p_isSolid(t_x-1,t_y)==2){
					bb_agaw.g_plr[15]=0.0f;
					bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[15]==1.0f){
					bb_agaw.g_plr[4]=bb_agaw.g_plr[4]-t_spd;
				}
				if(bb_agaw.g_plr[15]==2.0f){
					bb_agaw.g_plr[3]=bb_agaw.g_plr[3]+t_spd;
				}
				if(bb_agaw.g_plr[15]==3.0f){
					bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+t_spd;
				}
				if(bb_agaw.g_plr[15]==4.0f){
					bb_agaw.g_plr[3]=bb_agaw.g_plr[3]-t_spd;
				}
			}
			// When the offset reaches a full cell, it resets and the cell coordinate steps by one,
			// floored to a whole value.
			if(bb_agaw.g_plr[4]<=-1.0f){
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[2]=(float)Math.floor(bb_agaw.g_plr[2]-1.0f);
			}
			if(bb_agaw.g_plr[3]>=1.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[1]=(float)Math.floor(bb_agaw.g_plr[1]+1.0f);
			}
			if(bb_agaw.g_plr[4]>=1.0f){
				bb_agaw.g_plr[4]=0.0f;
				bb_agaw.g_plr[2]=(float)Math.floor(bb_agaw.g_plr[2]+1.0f);
			}
			if(bb_agaw.g_plr[3]<=-1.0f){
				bb_agaw.g_plr[3]=0.0f;
				bb_agaw.g_plr[1]=(float)Math.floor(bb_agaw.g_plr[1]-1.0f);
			}
			// While the bonus is available, three frames pulse at different rates, using sine of
			// g_Millisecs for their horizontal scale.
			if(bb_agaw.g_plr[73]==1.0f){
				bb_agaw.g_Alpha(0.75f);
				bb_agaw.g_SetSize((float)(Math.sin((float)bb_app.g_Millisecs()*0.4f*bb_std_lang.D2R))*(bb_agaw.g_plr[65]/24.0f),bb_agaw.g_plr[65]/32.0f);
				float t_dx=bb_agaw.g_plr[71]*bb_agaw.g_plr[65]+t_cx;
				float t_dy=bb_agaw.g_plr[72]*bb_agaw.g_plr[65]+t_cy;
				bb_agaw.g_DrawImg(2,t_dx,t_dy,16);
				bb_agaw.g_SetSize((float)(Math.sin((float)bb_app.g_Millisecs()*0.6f*bb_std_lang.D2R))*(bb_agaw.g_plr[65]/28.0f),bb_agaw.g_plr[65]/32.0f);
				t_dx=bb_agaw.g_plr[71]*bb_agaw.g_plr[65]+t_cx;
				t_dy=bb_agaw.g_plr[72]*bb_agaw.g_plr[65]+t_cy;
				bb_agaw.g_DrawImg(2,t_dx,t_dy,15);
				bb_agaw.g_SetSize((float)(Math.sin((float)bb_app.g_Millisecs()*0.5f*bb_std_lang.D2R))*(bb_agaw.g_plr[65]/32.0f),bb_agaw.g_plr[65]/32.0f);
				t_dx=bb_agaw.g_plr[71]*bb_agaw.g_plr[65]+t_cx;
				t_dy=bb_agaw.g_plr[72]*bb_agaw.g_plr[65]+t_cy;
				bb_agaw.g_DrawImg(2,t_dx,t_dy,14);
			}
			// Each orbiter's angle advances by its speed modulo 360, and its position is centre +
			// (sin a, -cos a) * radius. Completing the level bursts and deactivates them all.
			for(int t_n=1;t_n<=10;t_n=t_n+1){
				bb_agaw.g_plr[t_n*10+105]=(bb_agaw.g_plr[t_n*10+105]+bb_agaw.g_plr[t_n*10+106])%360.0f;
				if(bb_agaw.g_plr[t_n*10+100]==1.0f){
					float t_dx=bb_agaw.g_plr[t_n*10+101]*bb_agaw.g_plr[65]+t_cx;
					float t_dy=bb_agaw.g_plr[t_n*10+102]*bb_agaw.g_plr[65]+t_cy;
					t_dx=t_dx+(float)Math.sin(bb_agaw.g_plr[t_n*10+105]*bb_std_lang.D2R)*bb_agaw.g_plr[t_n*10+103];
					t_dy=t_dy-(float)Math.cos(bb_agaw.g_plr[t_n*10+105]*bb_std_lang.D2R)*bb_agaw.g_plr[t_n*10+103];
					if(bb_agaw.g_plr[55]>0.0f){
						bb_agaw.g_plr[t_n*10+100]=0.0f;
						for(int t_e2=0;t_e2<=15;t_e2=t_e2+1){
							bb_agaw.g_ThrowParticle(t_dx,t_dy,4,bb_agaw.g_Rand(1.0f,3.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(2.0f,4.0f));
						}
					}
					bb_agaw.g_SetCol(255.0f,0.0f,0.0f,-100.0f);
					bb_agaw.g_SetRot(bb_agaw.g_plr[t_n*10+105]*bb_agaw.g_plr[t_n*10+106]);
					bb_agaw.g_DrawImg(2,t_dx,t_dy,8);
					bb_agaw.g_SetRot(0.0f);
					if(bb_random.g_Rnd2(0.0f,20.0f)<4.0f){
						bb_agaw.g_ThrowParticle(t_dx,t_dy,1,bb_agaw.g_Rand(1.0f,3.0f),0.0f,0.0f);
					}
					// A hit within 14 pixels in both axes starts the fall with sound 2, but only
					// after the first move and not during completion.
					if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<14.0f && bb_math.g_Abs2(t_dy-bb_agaw.g_plr[9])<14.0f && bb_agaw.g_plr[402]==1.0f){
						if(bb_agaw.g_plr[55]==0.0f){
							if(bb_agaw.g_plr[56]==0.0f && bb_agaw.g_AGAW_EndofGame==0){
								bb_agaw.g_plr[56]=1.0f;
								bb_agaw.g_PlaySFX(2,-1.0f,1.0f,0.0f);
								bb_agaw.g_StopTune();
								for(int t_e3=0;t_e3<=63;t_e3=t_e3+1){
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[8],bb_agaw.g_plr[9],4,1,bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(1.0f,3.0f));
								}
							}
						}
					}
				}
			}
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.5f,-37171.0f);
		// The timer freezes during completion and after the game ends.
		if(bb_agaw.g_plr[55]==0.0f && bb_agaw.g_AGAW_EndofGame==0){
			bb_agaw.g_plr[59]=bb_agaw.g_plr[59]-1.0f;
		}
		int t_sec=(int)(Math.floor(bb_agaw.g_plr[59]/60.0f));
		// When the timer goes negative, floor gives -1 and the game ends; the display is held at
		// 0.
		if(t_sec<0){
			t_sec=0;
			bb_agaw.g_EndGame(0);
		}
		if(bb_agaw.g_AGAW_ScreenshotMode==0){
			if(m_Doable==1){
				bb_agaw.g_Text(bb_agaw.g_jscrw-32,24.0f,bb_agaw.g_rstr(String.valueOf(t_sec),2,"0"),1.0f,1.0f,0.0f,0.0f);
			}
		}
		if(m_Doable==0){
		}
		// After 10 completion frames, g_Gimme awards the remaining time divided by 15 and the
		// timer is zeroed, so later frames award 0. Example: 1800 frames left gives 120. After 59
		// frames the next level is built.
		if(bb_agaw.g_plr[55]>0.0f){
			bb_agaw.g_plr[55]=bb_agaw.g_plr[55]+1.0f;
			if(bb_agaw.g_plr[55]>10.0f){
				bb_agaw.g_Gimme((int)(bb_agaw.g_plr[59]/15.0f),-3717.0f,-3717.0f,1);
				bb_agaw.g_plr[59]=0.0f;
			}
			if(bb_agaw.g_plr[55]>59.0f){
				p_NewLevel();
			}
		}
		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		return 0;
	}
	/**
	 * Starts a run: it flushes state, resets the level count, reseeds and draws the base seed for
	 * p_NewLevel, builds the first level and switches to mode 10.
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[400]=0.0f;
		bb_agaw.g_Reseed(-37171650);
		bb_agaw.g_plr[405]=bb_agaw.g_Rand(0.0f,12345678.0f);
		p_NewLevel();
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * Per-frame dispatcher. While the loader runs, only the load screen is drawn. Afterwards
	 * g_AGAW_OptCred 1, 2 or 3 shows options, credits or name entry; when it is 0, the game mode
	 * picks the main menu (0), run end (1), play (10) or run start (11). A forced upload is
	 * handled before async events are updated.
	 */
	public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			if(bb_agaw.g_AGAW_GameMode!=0){
				// Outside the menu, MenuPos[10] is held at -64, so the menu slides in again on
				// return.
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				if(bb_agaw.g_AGAW_GameMode==0){
					p_MainMenu();
				}else{
					if(bb_agaw.g_AGAW_GameMode==1){
						p_GotoMenu();
					}else{
						if(bb_agaw.g_AGAW_GameMode==10){
							// Once the game has ended, pause is cleared so p_Game keeps running
							// under the game-over screen.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								p_Game();
							}
							bb_agaw.g_InGame();
						}else{
							if(bb_agaw.g_AGAW_GameMode==11){
								p_GotoGame();
							}
						}
					}
				}
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			if(bb_agaw.g_AGAW_OptCred==1){
				bb_agaw.g_Options(0);
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits(0);
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName(0);
			}
		}
		bb_agaw.g_Buffer();
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses a "{"-separated online score reply. The first field must be "OnlineScores", or
	 * g_AGAW_OnlineBoard is cleared. Board b entry n reads its name from field b*22+n*4+2 and its
	 * score from the next field, storing them at (b+1)*20+n. Example: board 1 entry 0 reads fields
	 * 24 and 25 into slot 40. Missing fields give an empty name and score 0, and a non-numeric
	 * score gives 0.
	 */
	public final int p_ManageOnline(String t_ftxt){
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(int t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(int t_n=0;t_n<=4;t_n=t_n+1){
					int t_i=t_b*22+t_n*4+1;
					int t_u=(t_b+1)*20+t_n;
					String t_name="";
					String t_score="";
					// Reading needs t_i+2 within the array; a short reply leaves the later entries
					// empty.
					if(t_i+2<t_bit.length){
						t_name=t_bit[t_i+1];
						t_score=t_bit[t_i+2];
					}
					if(t_score.compareTo("")!=0){
						try{
							bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_score.trim());
						}catch(NumberFormatException t_e){
							bb_agaw.g_AGAW_OnScore[t_u]=0;
						}
					}
					if(t_score.compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_name;
				}
			}
		}
		return 0;
	}
	/**
	 * Any completion sets g_AGAW_CanSend to 1 again, but only the latest request from p_GetURL
	 * updates the queue state and stored reply. A reply whose first 12 characters are
	 * "OnlineScores" is parsed into the online boards.
	 */
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		if(t_req==m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
