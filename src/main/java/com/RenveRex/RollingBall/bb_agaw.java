/*
 * Holds the game's shared state in static fields, plus the helpers that every screen calls each
 * frame. Drawing is deferred. Calls such as g_DrawImg, g_Rect and g_Text append float records to
 * g_Sprite through g_Add. g_Buffer then adds the particle and score-label records and snapshots
 * the list into g_Shown, and g_RenderWorld paints only that snapshot. g_UpdateWorld turns touch
 * and keys into g_Key slots and ages particles and labels. The menus read those slots and debounce
 * them with g_kdis through g_LockKeys and g_Free. g_Load and g_Save keep the name, user ID, scores
 * and settings as four text lines.
 */
package com.RenveRex.RollingBall;

class bb_agaw{
	static int g_jscrw=bb_app.g_DeviceWidth();
	static int g_jscrh=bb_app.g_DeviceHeight();
	/**
	 * Numbered game values shared with the game class: index 50 is the score, 52 counts unpaused
	 * frames in g_InGame, and 8 and 9 are g_Gimme's default label position.
	 */
	static float[] g_plr=new float[1000];
	/**
	 * Level cells; cleared only by g_FlushGame with its third flag set.
	 */
	static float[] g_grid=new float[100000];
	/**
	 * Menu scratch values: 47 is the options panel's slide-in offset and 48 its highlighted row (0
	 * Sound, 1 Music).
	 */
	static int[] g_AGAW_MenuPos=new int[100];
	/**
	 * Score tables in blocks of 20 per game type; g_ShowScores reads index type*20 as the best,
	 * and g_Draw_Scoreboard reads (level+1)*20 plus rank 0..4.
	 */
	static int[] g_AGAW_Score=new int[100];
	static int[] g_AGAW_OnScore=new int[100];
	static String[] g_AGAW_OnName=new String[100];
	/**
	 * Persisted settings; 1 gates sound effects and 2 gates music, both toggled in g_Options.
	 */
	static int[] g_AGAW_Set=new int[200];
	/**
	 * Debounce flags: 0 for menus (cleared by g_Free once nothing is held) and 1 for the in-game
	 * pause keys (previous frame's state).
	 */
	static int[] g_kdis=new int[10];
	static int[] g_Joy_Disable=new int[10];
	static int g_AGAW_CanSend=1;
	static int g_AGAW_GameVersion=1;
	static int g_AGAW_LastRank=-1;
	/**
	 * 1 when the device is taller than wide.
	 */
	static int g_AGAW_Orientation=((g_jscrh>g_jscrw)?1:0);
	static int g_AGAW_AllowName=0;
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameNum=0;
	static int g_AGAW_GameType=0;
	static int g_AGAW_LastPlay=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_Loader=0;
	static int g_AGAW_OnlineBoard=0;
	static int g_AGAW_OptCred=0;
	static int g_AGAW_Paused=0;
	static int g_AGAW_ScreenshotMode=0;
	static int g_AGAW_WebQueue=0;
	static String g_AGAW_WebReceived="";
	static int g_HasQuit=0;
	static int g_mdAll=0;
	static int g_Sprtup=0;
	static String g_Keyword="";
	static int g_OUYA=0;
	static int g_MouseAnalogue=0;
	static int g_MixControls=0;
	static int g_Control=0;
	static float[] g_CLS=new float[3];
	static float[] g_Col=new float[4];
	static float[] g_Size=new float[2];
	static float g_Rot=0.0f;
	/**
	 * Fixed capacity of 20000 records; g_Add drops any draw call beyond it.
	 */
	static float[][] g_Sprite=new float[20000][];
	/**
	 * Snapshot that g_RenderWorld paints, so rendering never sees a half-built list.
	 */
	static float[][] g_Shown=new float[0][];
	static c_Image[] g_img=new c_Image[100];
	static c_Sound[] g_sfx=new c_Sound[100];
	/**
	 * Slots: 0 up, 3 left, 5 right, 8 down, 10 confirm, 11 escape, 12 backspace, 20 pause key;
	 * g_Free scans all 21.
	 */
	static int[] g_Key=new int[21];
	static float g_DownX=0.0f;
	static float g_DownY=0.0f;
	static java.util.ArrayList<float[]> g_Part=new java.util.ArrayList<float[]>();
	static java.util.ArrayList<float[]> g_Label=new java.util.ArrayList<float[]>();
	static float[] g_Stars=null;
	static java.util.ArrayList<String[]> g_Credit=new java.util.ArrayList<String[]>();
	static String g_Typed="";
	static String g_Name="";
	static String g_UserID="";
	/**
	 * 62-character alphabet for the random user ID and for g_Scramble.
	 */
	static String g_Letters="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	public static int g_SetGameNumber(int t_n){
		g_AGAW_GameNum=t_n;
		return 0;
	}
	public static int g_SetKeyword(String t_k){
		g_Keyword=t_k;
		return 0;
	}
	public static int g_AllowName(int t_n){
		g_AGAW_AllowName=t_n;
		return 0;
	}
	public static int g_ShowQuitButton(int t_n){
		g_HasQuit=t_n;
		return 0;
	}
	public static int g_SetOUYA(int t_n){
		g_OUYA=t_n;
		return 0;
	}
	public static int g_AllowMouseAnalogue(int t_n){
		g_MouseAnalogue=t_n;
		return 0;
	}
	public static int g_MixControls(int t_n){
		g_MixControls=t_n;
		return 0;
	}
	public static int g_SetSet(int t_i,int t_v){
		g_AGAW_Set[t_i]=t_v;
		return 0;
	}
	/**
	 * The alpha argument is ignored; the screen is cleared opaque.
	 */
	public static int g_SetCLSCol(int t_r,int t_g,int t_b,float t_a){
		g_CLS[0]=(float)(t_r);
		g_CLS[1]=(float)(t_g);
		g_CLS[2]=(float)(t_b);
		return 0;
	}
	public static int g_SetCol(float t_r,float t_g,float t_b,float t_a){
		g_Col[0]=t_r;
		g_Col[1]=t_g;
		g_Col[2]=t_b;
		// -100 keeps the current alpha, so a colour change alone does not reset transparency.
		if(t_a!=-100.0f){
			g_Col[3]=t_a;
		}
		return 0;
	}
	public static int g_Alpha(float t_a){
		g_Col[3]=t_a;
		return 0;
	}
	public static int g_SetSize(float t_sx,float t_sy){
		// -37171 as the second size copies the first, giving a uniform scale in one argument.
		if(t_sy==-37171.0f){
			t_sy=t_sx;
		}
		g_Size[0]=t_sx;
		g_Size[1]=t_sy;
		return 0;
	}
	public static int g_SetRot(float t_r){
		g_Rot=t_r;
		return 0;
	}
	public static int g_ResetDraw(){
		g_SetCol(255.0f,255.0f,255.0f,1.0f);
		g_SetSize(1.0f,1.0f);
		g_Rot=0.0f;
		return 0;
	}
	/**
	 * Record layout: 0 kind (0 image, 1 rect, 2 oval, 3 triangle), 1 slot, 2 frame, 3..8
	 * coordinates, 9..12 colour and alpha, 13..14 scale, 15 rotation, all taken from the current
	 * draw state.
	 */
	public static int g_Add(int t_kind,int t_slot,int t_frame,float t_x,float t_y,float t_w,float t_h,float t_x3,float t_y3){
		if(g_Sprtup<g_Sprite.length){
			g_Sprite[g_Sprtup]=new float[]{(float)(t_kind),(float)(t_slot),(float)(t_frame),t_x,t_y,t_w,t_h,t_x3,t_y3,g_Col[0],g_Col[1],g_Col[2],g_Col[3],g_Size[0],g_Size[1],g_Rot};
			g_Sprtup=g_Sprtup+1;
		}
		return 0;
	}
	public static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame){
		return g_Add(0,t_slot,t_frame,t_x,t_y,0.0f,0.0f,0.0f,0.0f);
	}
	public static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_a,float t_b){
		return g_Add(1,0,0,t_x,t_y,t_w,t_h,0.0f,0.0f);
	}
	public static int g_Oval(float t_x,float t_y,float t_w,float t_h,float t_a,float t_b){
		// The oval is given by its centre, so the stored top-left is shifted by half the size.
		return g_Add(2,0,0,t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h,0.0f,0.0f);
	}
	public static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		// The second point goes in the width and height fields, so indices 3..8 hold all six
		// triangle coordinates for g_RenderWorld.
		return g_Add(3,0,0,t_x1,t_y1,t_x2,t_y2,t_x3,t_y3);
	}
	/**
	 * Draws each character as frame (code-32) of font slot 99, glyphs 32 pixels times the scale.
	 * Returns the right edge: at size 0.5, "Score 10" centred at x=100 starts at 100-16*8/2=36 and
	 * returns 36+128=164.
	 */
	public static int g_Text(float t_x,float t_y,String t_txt,float t_cx,float t_cy,float t_a,float t_b){
		float t_w=32.0f*g_Size[0];
		float t_h=32.0f*g_Size[1];
		if(t_cx==1.0f){
			t_x=t_x-t_w*(float)(t_txt.length())/2.0f;
		}
		if(t_cy==1.0f){
			t_y=t_y-t_h/2.0f;
		}
		for(int t_n=0;t_n<t_txt.length();t_n=t_n+1){
			g_DrawImg(99,t_x+t_w*((float)(t_n)+0.5f),t_y+t_h/2.0f,t_txt.charAt(t_n)-32);
		}
		return (int)(t_x+t_w*(float)(t_txt.length()));
	}
	/**
	 * Queues the image, then reports 1 only while the pointer is held inside its scaled box
	 * centred on x,y; an unloaded slot never counts as pressed.
	 */
	public static int g_Button(int t_slot,float t_x,float t_y,int t_frame){
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		if(g_img[t_slot]==null){
			return 0;
		}
		float t_w=(float)(g_img[t_slot].m_w)*Math.abs(g_Size[0]);
		float t_h=(float)(g_img[t_slot].m_h)*Math.abs(g_Size[1]);
		return g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h);
	}
	/**
	 * Particles fade over 40 frames and labels over 60 (alpha 1-age/limit). Labels are drawn last
	 * at half size, as "+n".
	 */
	public static int g_Buffer(){
		g_ResetDraw();
		for(float[] t_p : g_Part){
			g_Alpha(1.0f-t_p[6]/40.0f);
			g_DrawImg((int)(t_p[4]),t_p[0],t_p[1],(int)(t_p[5]));
		}
		g_SetSize(0.5f,-37171.0f);
		for(float[] t_l : g_Label){
			g_Alpha(1.0f-t_l[3]/60.0f);
			g_Text(t_l[0],t_l[1],"+"+String.valueOf((int)(t_l[2])),1.0f,1.0f,0.0f,0.0f);
		}
		// Copies only the filled prefix, g_Sprtup records.
		g_Shown=java.util.Arrays.copyOf(g_Sprite,g_Sprtup);
		return 0;
	}
	/**
	 * Records are painted in queue order, so later draws cover earlier ones.
	 */
	public static int g_RenderWorld(int t_n){
		bb_graphics.g_Cls(g_CLS[0],g_CLS[1],g_CLS[2]);
		for(float[] t_e : g_Shown){
			bb_graphics.g_SetColor(t_e[9],t_e[10],t_e[11]);
			bb_graphics.g_SetAlpha(t_e[12]);
			// Image records whose slot is not loaded are skipped instead of drawn.
			if(t_e[0]==0.0f && g_img[(int)(t_e[1])]!=null){
				bb_graphics.g_DrawImage(g_img[(int)(t_e[1])],t_e[3],t_e[4],t_e[15],t_e[13],t_e[14],(int)(t_e[2]));
			}
			if(t_e[0]==1.0f){
				bb_graphics.g_DrawRect(t_e[3],t_e[4],t_e[5],t_e[6]);
			}
			if(t_e[0]==2.0f){
				bb_graphics.g_DrawOval(t_e[3],t_e[4],t_e[5],t_e[6]);
			}
			if(t_e[0]==3.0f){
				bb_graphics.g_DrawPoly(java.util.Arrays.copyOfRange(t_e,3,9));
			}
		}
		return 0;
	}
	/**
	 * Images come from data/<name>.png, cut into frames of the given width and height.
	 */
	public static int g_LoadImg(int t_slot,String t_name,int t_w,int t_h,int t_frames){
		g_img[t_slot]=bb_graphics.g_LoadImage("data/"+t_name+".png",t_w,t_h,t_frames);
		return 0;
	}
	/**
	 * Fonts are 96 frames of 32x32, one per character from space upward, as g_Text expects.
	 */
	public static int g_LoadFont(int t_slot,String t_name){
		return g_LoadImg(t_slot,t_name,32,32,96);
	}
	public static int g_LoadSFX(int t_n,int t_x){
		g_sfx[t_n]=bb_audio.g_LoadSound("data/sfx"+String.valueOf(t_n)+".wav");
		return 0;
	}
	public static int g_PlaySFX(int t_n,float t_a,float t_b,float t_c){
		// Silent when setting 1 is 0 or the sound slot is empty.
		if(g_AGAW_Set[1]!=0 && g_sfx[t_n]!=null){
			bb_audio.g_PlaySound(g_sfx[t_n]);
		}
		return 0;
	}
	public static int g_PlayTune(String t_name,int t_loop){
		if(g_AGAW_Set[2]!=0){
			bb_audio.g_PlayMusic("data/"+t_name+".wav",t_loop);
		}
		return 0;
	}
	public static int g_StopTune(){
		bb_audio.g_StopMusic();
		return 0;
	}
	/**
	 * Must run before the screen logic each frame, since menus and g_InGame read g_Key and
	 * g_mdAll.
	 */
	public static int g_UpdateWorld(){
		int t_md=bb_input.g_TouchDown(0);
		// The press origin is taken only on the frame the touch goes down, so later drags measure
		// from it.
		if(t_md==1 && g_mdAll==0){
			g_DownX=bb_input.g_TouchX(0);
			g_DownY=bb_input.g_TouchY(0);
		}
		g_mdAll=t_md;
		// Java key codes: arrows 37..40, W A S D, Enter, Space, Escape, Backspace, P.
		g_Key[0]=bb_input.g_KeyDown(38)|bb_input.g_KeyDown(87);
		g_Key[3]=bb_input.g_KeyDown(37)|bb_input.g_KeyDown(65);
		g_Key[5]=bb_input.g_KeyDown(39)|bb_input.g_KeyDown(68);
		g_Key[8]=bb_input.g_KeyDown(40)|bb_input.g_KeyDown(83);
		g_Key[10]=bb_input.g_KeyDown(10)|bb_input.g_KeyDown(32);
		g_Key[11]=bb_input.g_KeyDown(27);
		g_Key[12]=bb_input.g_KeyDown(8);
		g_Key[20]=bb_input.g_KeyDown(80);
		// During play (mode 10) a held drag also sets a direction key, if mouse analogue is on and
		// controls are mixed or the pointer was chosen.
		if(g_MouseAnalogue==1 && g_AGAW_GameMode==10 && g_mdAll==1 && (g_MixControls==1 || g_Control==1)){
			float t_dx=bb_input.g_TouchX(0)-g_DownX;
			float t_dy=bb_input.g_TouchY(0)-g_DownY;
			// Only the larger axis counts once it reaches 24 pixels: dx=-30, dy=5 sets slot 3
			// (left), while dx=20, dy=-20 stays under and sets nothing.
			if(Math.max(Math.abs(t_dx),Math.abs(t_dy))>=24.0f){
				if(Math.abs(t_dx)>Math.abs(t_dy)){
					g_Key[((t_dx>0.0f)?5:3)]=1;
				}else{
					g_Key[((t_dy>0.0f)?8:0)]=1;
				}
			}
		}
		// Walked backwards so that removing an entry does not skip the one after it.
		for(int t_n=g_Part.size()-1;t_n>=0;t_n=t_n-1){
			float[] t_p=g_Part.get(t_n);
			t_p[0]=t_p[0]+t_p[2];
			t_p[1]=t_p[1]+t_p[3];
			t_p[6]=t_p[6]+1.0f;
			if(t_p[6]>=40.0f){
				g_Part.remove(t_n);
			}
		}
		for(int t_n=g_Label.size()-1;t_n>=0;t_n=t_n-1){
			float[] t_l=g_Label.get(t_n);
			t_l[1]=t_l[1]-1.0f;
			t_l[3]=t_l[3]+1.0f;
			if(t_l[3]>=60.0f){
				g_Label.remove(t_n);
			}
		}
		return 0;
	}
	public static float g_PlayKey(int t_k,int t_x){
		return (float)(g_Key[t_k]);
	}
	/**
	 * Half-open rectangle that is hit only while the pointer is down.
	 */
	public static int g_MouseIn(float t_x,float t_y,float t_w,float t_h){
		float t_mx=bb_input.g_TouchX(0);
		float t_my=bb_input.g_TouchY(0);
		if(g_mdAll==1 && t_mx>=t_x && t_mx<t_x+t_w && t_my>=t_y && t_my<t_y+t_h){
			return 1;
		}
		return 0;
	}
	/**
	 * Locks every debounce flag; g_Free later releases menu flag 0 only after all input is let go.
	 */
	public static int g_LockKeys(){
		java.util.Arrays.fill(g_kdis,1);
		return 0;
	}
	public static int g_GuessControlMethod(){
		g_Control=g_mdAll;
		return 0;
	}
	public static int g_Reseed(int t_n){
		bb_random.g_Seed=t_n;
		return 0;
	}
	/**
	 * The upper bound is widened by 1 before flooring, so integer results include hi.
	 */
	public static int g_Rand(float t_lo,float t_hi){
		return (int)Math.floor(bb_random.g_Rnd2(t_lo,t_hi+1.0f));
	}
	public static String g_Left(String t_s,int t_n){
		return t_s.substring(0,Math.min(t_n,t_s.length()));
	}
	public static String g_Right(String t_s,int t_n){
		return t_s.substring(Math.max(0,t_s.length()-t_n));
	}
	/**
	 * Left-pads with the given text until the length reaches n.
	 */
	public static String g_rstr(String t_s,int t_n,String t_c){
		while(t_s.length()<t_n){
			t_s=t_c+t_s;
		}
		return t_s;
	}
	/**
	 * Locks keys so the press that caused the switch cannot also act on the new screen; a type
	 * below 0 keeps the current game type.
	 */
	public static int g_Goto(int t_mode,int t_type){
		g_AGAW_GameMode=t_mode;
		if(t_type>-1){
			g_AGAW_GameType=t_type;
		}
		g_LockKeys();
		return 0;
	}
	/**
	 * Each flag equal to 1 clears its part: 1 the player values, 2 particles and labels, 3 the
	 * grid. The end and pause flags are always reset.
	 */
	public static int g_FlushGame(int t_a,int t_b,int t_c){
		if(t_a==1){
			java.util.Arrays.fill(g_plr,0.0f);
		}
		if(t_b==1){
			g_Part.clear();
			g_Label.clear();
		}
		if(t_c==1){
			java.util.Arrays.fill(g_grid,0.0f);
		}
		g_AGAW_EndofGame=0;
		g_AGAW_Paused=0;
		return 0;
	}
	/**
	 * Only starts the end counter; a game already ending keeps its count.
	 */
	public static int g_EndGame(int t_n){
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
		}
		return 0;
	}
	/**
	 * Advances the end counter once per call, so the timings below are in calls.
	 */
	public static int g_GameOver(){
		g_AGAW_EndofGame=g_AGAW_EndofGame+1;
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2-32),"Game Over",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.5f,-37171.0f);
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2+32),String.valueOf((int)(g_plr[50])),1.0f,1.0f,0.0f,0.0f);
		// Returns to mode 1 after 150 frames, or after 30 once confirm or a touch is given, which
		// keeps an early tap from skipping the screen.
		if(g_AGAW_EndofGame>150 || g_AGAW_EndofGame>30 && (g_Key[10]==1 || g_mdAll==1)){
			g_AGAW_EndofGame=0;
			g_Goto(1,-1);
		}
		return 0;
	}
	/**
	 * Handles pause and quit; does nothing while the game is ending.
	 */
	public static int g_InGame(){
		if(g_AGAW_EndofGame>0){
			return 0;
		}
		int t_back=g_Key[11]|g_Key[12];
		int t_go=g_Key[10]|g_Key[20]|g_mdAll;
		if(g_AGAW_Paused==0){
			g_plr[52]=g_plr[52]+1.0f;
			if((t_back==1 || g_Key[20]==1) && g_kdis[1]==0){
				g_AGAW_Paused=1;
			}
		}else{
			g_ResetDraw();
			g_Text((float)(g_jscrw/2),(float)(g_jscrh/2),"Paused",1.0f,1.0f,0.0f,0.0f);
			if(t_back==1 && g_kdis[1]==0){
				g_EndGame(0);
			}else{
				if(t_go==1 && g_kdis[1]==0){
					g_AGAW_Paused=0;
				}
			}
		}
		// Remembers this frame's keys, so each action above needs a fresh press: a held Escape
		// pauses but does not also end the game.
		g_kdis[1]=t_back|t_go;
		return 0;
	}
	/**
	 * Adds n to the score. A floating "+n" label appears only for positive n with f=1; -3717 for x
	 * or y means use plr[8] or plr[9].
	 */
	public static int g_Gimme(int t_n,float t_x,float t_y,int t_f){
		g_plr[50]=g_plr[50]+(float)(t_n);
		if(t_n>0 && t_f==1){
			if(t_x==-3717.0f){
				t_x=g_plr[8];
			}
			if(t_y==-3717.0f){
				t_y=g_plr[9];
			}
			g_Label.add(new float[]{t_x,t_y,(float)(t_n),0.0f});
		}
		return 0;
	}
	public static int g_ShowScores(int t_s,int t_b,int t_c,int t_d,int t_e,int t_f){
		g_ResetDraw();
		g_SetSize(0.5f,-37171.0f);
		if(t_s!=0){
			g_Text(16.0f,24.0f,"Score "+String.valueOf((int)(g_plr[50])),0.0f,1.0f,0.0f,0.0f);
		}
		if(t_b!=0){
			// Best score is the top of the current type's block.
			g_Text(16.0f,48.0f,"Best "+String.valueOf(g_AGAW_Score[g_AGAW_GameType*20]),0.0f,1.0f,0.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Angle in degrees with 0 pointing up: angle 90 at speed 2 gives velocity (2, about 0). The
	 * image slot is 70+kind, and age starts at 0.
	 */
	public static int g_ThrowParticle(float t_x,float t_y,int t_kind,int t_frame,float t_angle,float t_speed){
		g_Part.add(new float[]{t_x,t_y,(float)Math.sin(t_angle*bb_std_lang.D2R)*t_speed,-(float)Math.cos(t_angle*bb_std_lang.D2R)*t_speed,(float)(70+t_kind),(float)(t_frame),0.0f});
		return 0;
	}
	/**
	 * Builds 100 stars on first use, as x, y and alpha triples, then moves and draws them every
	 * call.
	 */
	public static int g_DoStars(float t_dx,float t_dy,int t_size,float t_amin,float t_amax){
		if(g_Stars==null){
			g_Stars=new float[300];
			for(int t_n=0;t_n<=99;t_n=t_n+1){
				g_Stars[t_n*3]=(float)(Math.random()*g_jscrw);
				g_Stars[t_n*3+1]=(float)(Math.random()*g_jscrh);
				g_Stars[t_n*3+2]=t_amin+(float)(Math.random()*(t_amax-t_amin));
			}
		}
		for(int t_n=0;t_n<=99;t_n=t_n+1){
			// Adding the screen size before % keeps positions positive: x=2, dx=-5, width 800
			// gives 797. This holds for shifts no larger than the screen.
			g_Stars[t_n*3]=(g_Stars[t_n*3]+t_dx+g_jscrw)%g_jscrw;
			g_Stars[t_n*3+1]=(g_Stars[t_n*3+1]+t_dy+g_jscrh)%g_jscrh;
			g_SetCol(255.0f,255.0f,255.0f,g_Stars[t_n*3+2]);
			g_Rect(g_Stars[t_n*3],g_Stars[t_n*3+1],(float)(t_size),(float)(t_size),0.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Clears menu flag 0 only on a frame with no key slot set and no touch held.
	 */
	public static int g_Free(){
		int t_k=g_mdAll;
		for(int t_n=0;t_n<=20;t_n=t_n+1){
			t_k=t_k|g_Key[t_n];
		}
		if(t_k==0){
			g_kdis[0]=0;
		}
		return 0;
	}
	/**
	 * Closes the overlay screen and drops typed text; locking keys stops the closing press from
	 * reaching the menu beneath.
	 */
	public static int g_Leave(){
		g_LockKeys();
		g_AGAW_OptCred=0;
		g_Typed="";
		return 0;
	}
	/**
	 * Two toggles in rows 64 pixels apart; Up or Down flips the highlight, and confirm or a click
	 * toggles a row.
	 */
	public static int g_Options(int t_n){
		g_ResetDraw();
		// Slides the panel in by 16 pixels per frame until the offset reaches 0.
		g_AGAW_MenuPos[47]=Math.max(0,g_AGAW_MenuPos[47]-16);
		String[] t_name=new String[]{"Sound","Music"};
		float t_x=0.25f*(float)(g_jscrw)+(float)(g_AGAW_MenuPos[47]);
		int t_toggle=-1;
		for(int t_i=0;t_i<=1;t_i=t_i+1){
			float t_y=(float)(g_jscrh/2+t_i*64);
			String t_txt=t_name[t_i]+" - "+((g_AGAW_Set[t_i+1]!=0)?"On":"Off");
			if(g_AGAW_MenuPos[48]==t_i){
				t_txt="> "+t_txt;
			}
			int t_w=g_Text(t_x,t_y,t_txt,0.0f,1.0f,0.0f,0.0f);
			// The hit box runs from the text's left edge to the right edge returned by g_Text, 48
			// pixels tall around the row.
			if(g_MouseIn(t_x,t_y-24.0f,(float)(t_w)-t_x,48.0f)==1){
				t_toggle=t_i;
			}
		}
		if(g_Key[10]==1){
			t_toggle=g_AGAW_MenuPos[48];
		}
		// All changes wait until menu flag 0 is free, and each change locks keys again, so one
		// press toggles once.
		if(g_kdis[0]==0){
			if(g_Key[0]==1 || g_Key[8]==1){
				g_AGAW_MenuPos[48]=1-g_AGAW_MenuPos[48];
				g_LockKeys();
				g_PlaySFX(98,-1.0f,1.0f,0.0f);
			}
			if(t_toggle>-1){
				g_AGAW_MenuPos[48]=t_toggle;
				g_AGAW_Set[t_toggle+1]=1-g_AGAW_Set[t_toggle+1];
				g_LockKeys();
				g_PlaySFX(99,-1.0f,1.0f,0.0f);
			}
		}
		g_ResetDraw();
		// The back button, Escape or Backspace saves the settings before leaving.
		if((g_Button(90,64.0f,64.0f,11)==1 || g_Key[11]==1 || g_Key[12]==1) && g_kdis[0]==0){
			g_Save();
			g_Leave();
		}
		g_Free();
		return 0;
	}
	public static int g_DefaultCredits(){
		g_Credit.clear();
		g_AddCredit("Made with","AGAW","","","");
		return 0;
	}
	public static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e){
		g_Credit.add(new String[]{t_a,t_b,t_c,t_d,t_e});
		return 0;
	}
	/**
	 * Stacks credit lines from y=128, centred at 3/4 size; confirm also closes this screen.
	 */
	public static int g_Credits(int t_n){
		g_ResetDraw();
		g_SetSize(0.75f,-37171.0f);
		float t_y=128.0f;
		for(String[] t_c : g_Credit){
			for(String t_l : t_c){
				if(t_l.length()>0){
					g_Text((float)(g_jscrw/2),t_y,t_l,1.0f,1.0f,0.0f,0.0f);
					t_y=t_y+32.0f;
				}
			}
			// Extra gap after each credit entry; empty strings in an entry take no line.
			t_y=t_y+32.0f;
		}
		g_ResetDraw();
		if((g_Button(90,64.0f,64.0f,11)==1 || g_Key[10]==1 || g_Key[11]==1 || g_Key[12]==1) && g_kdis[0]==0){
			g_Leave();
		}
		g_Free();
		return 0;
	}
	public static int g_EnterName(int t_n){
		g_ResetDraw();
		// Only typed characters count here, so Space types a space and Backspace deletes. "{" (123) is
		// not taken: it separates the fields of the score payload and of the server's reply.
		int t_c=bb_input.g_GetChar();
		while(t_c!=0){
			// Characters arriving while keys are locked are read and discarded.
			if(g_kdis[0]==0){
				if(t_c==8 && g_Typed.length()>0){
					g_Typed=g_Typed.substring(0,g_Typed.length()-1);
				}
				// Printable ASCII only, at most 12 characters.
				if(t_c>=32 && t_c<127 && t_c!=123 && g_Typed.length()<12){
					g_Typed=g_Typed+(char)(t_c);
				}
				// Enter on an empty field is ignored. A name is saved and marked for sending at
				// once.
				if((t_c==10 || t_c==13) && g_Typed.length()>0){
					g_Name=g_Typed;
					g_Save();
					g_AGAW_ForceSend=1;
					g_Leave();
				}
			}
			t_c=bb_input.g_GetChar();
		}
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2-64),"Enter Name",1.0f,1.0f,0.0f,0.0f);
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2),g_Typed+"_",1.0f,1.0f,0.0f,0.0f);
		// Only Escape cancels, because Backspace arrives as a typed character and deletes.
		if((g_Button(90,64.0f,64.0f,11)==1 || g_Key[11]==1) && g_kdis[0]==0){
			g_Leave();
		}
		g_Free();
		return 0;
	}
	/**
	 * One column per level, 256 pixels apart, with five ranks each. The online board shows names
	 * and online scores, and the last played level's last rank is marked with ">".
	 */
	public static int g_Draw_Scoreboard(float t_x,float t_y,int t_a,int t_b){
		g_ResetDraw();
		g_SetSize(0.5f,-37171.0f);
		for(int t_m=0;t_m<=g_AGAW_Levels-1;t_m=t_m+1){
			for(int t_r=0;t_r<=4;t_r=t_r+1){
				int t_i=(t_m+1)*20+t_r;
				String t_s=String.valueOf(g_AGAW_Score[t_i]);
				if(g_AGAW_OnlineBoard==1){
					t_s=g_AGAW_OnName[t_i]+" "+String.valueOf(g_AGAW_OnScore[t_i]);
				}
				if(g_AGAW_LastPlay==t_m+1 && g_AGAW_LastRank==t_r){
					t_s="> "+t_s;
				}
				g_Text(t_x+(float)(t_m*256),t_y+(float)(t_r*32),t_s,0.0f,1.0f,0.0f,0.0f);
			}
		}
		return 0;
	}
	/**
	 * Comma-joins the array for one save line.
	 */
	public static String g_Ints(int[] t_a){
		c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
		for(int t_n=0;t_n<t_a.length;t_n=t_n+1){
			t_buf.p_Push4(String.valueOf(t_a[t_n]));
		}
		return t_buf.p_Join(",");
	}
	/**
	 * Fills only as many entries as both sides have: a shorter saved list leaves the tail as it
	 * is. Integer.parseInt throws on a non-number field.
	 */
	public static int g_ReadInts(int[] t_a,String t_s){
		String[] t_bit=bb_std_lang.split(t_s,",");
		for(int t_n=0;t_n<Math.min(t_a.length,t_bit.length);t_n=t_n+1){
			t_a[t_n]=Integer.parseInt(t_bit[t_n]);
		}
		return 0;
	}
	public static int g_Load(){
		String[] t_f=bb_std_lang.split(bb_app.g_LoadState(),"\n");
		// Fewer than four lines counts as a first start: defaults are set, an 8-character ID is
		// drawn from g_Letters, and the result is saved at once.
		if(t_f.length<4){
			g_Name="Enter Name   ";
			g_AGAW_Set[1]=1;
			g_AGAW_Set[2]=1;
			g_UserID="";
			for(int t_n=0;t_n<=7;t_n=t_n+1){
				g_UserID=g_UserID+g_Letters.charAt((int)(Math.random()*62.0));
			}
			g_Save();
			return 0;
		}
		// A name saved with "{" by an earlier build loses it, as name entry drops it.
		g_Name=bb_std_lang.replace(t_f[0],"{","");
		g_UserID=t_f[1];
		g_ReadInts(g_AGAW_Score,t_f[2]);
		g_ReadInts(g_AGAW_Set,t_f[3]);
		return 0;
	}
	/**
	 * Line order must match g_Load.
	 */
	public static int g_Save(){
		bb_app.g_SaveState(g_Name+"\n"+g_UserID+"\n"+g_Ints(g_AGAW_Score)+"\n"+g_Ints(g_AGAW_Set));
		return 0;
	}
	public static String g_MyName(){
		return g_Name;
	}
	public static String g_MyUserID(){
		return g_UserID;
	}
	/**
	 * Shifts each character found in g_Letters by the code of the keyword character at the same
	 * position (wrapping over the keyword), modulo 62. Other characters pass unchanged. The
	 * keyword must be non-empty, or the % throws.
	 */
	public static String g_Scramble(String t_s){
		StringBuilder t_out=new StringBuilder();
		for(int t_i=0;t_i<t_s.length();t_i=t_i+1){
			char t_c=t_s.charAt(t_i);
			int t_p=g_Letters.indexOf(t_c);
			if(t_p>-1){
				// Example: '0' (position 0) under keyword character 'A' (code 65) becomes position
				// (0+65)%62=3, that is '3'.
				t_c=g_Letters.charAt((t_p+g_Keyword.charAt(t_i%g_Keyword.length()))%62);
			}
			t_out.append(t_c);
		}
		return t_out.toString();
	}
}
