// Stand-in for the engine's desktop host: a 1024 x 768 window that boots the game and runs its update
// and render at the game's update rate. g_Boot and g_Step also run without a window, for the tests.
package com.RenveRex.RollingBall;

public class MonkeyGame extends javax.swing.JPanel implements java.awt.event.KeyListener,java.awt.event.MouseListener,java.awt.event.MouseMotionListener{
	static c_App g_App=null;
	static java.awt.image.BufferedImage g_Back=null;
	public static void main(String[] t_args){
		g_Boot();
		javax.swing.JFrame t_f=new javax.swing.JFrame("RollingBall");
		MonkeyGame t_p=new MonkeyGame();
		t_p.setPreferredSize(new java.awt.Dimension(bb_app.g_DeviceWidth(),bb_app.g_DeviceHeight()));
		t_p.setFocusable(true);
		t_p.addKeyListener(t_p);
		t_p.addMouseListener(t_p);
		t_p.addMouseMotionListener(t_p);
		t_f.add(t_p);
		t_f.pack();
		t_f.setResizable(false);
		t_f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		t_f.addWindowListener(new java.awt.event.WindowAdapter(){
			public void windowDeiconified(java.awt.event.WindowEvent t_e){
				g_App.p_OnResume();
			}
		});
		t_f.setVisible(true);
		t_p.requestFocusInWindow();
		// The rate is read once, after OnCreate has run, so later SetUpdateRate calls change
		// nothing here; a rate of 0, which in the engine means update as often as possible, throws
		// ArithmeticException here.
		new javax.swing.Timer(1000/bb_app.g_UpdateRate,t_e->{
			try{
				g_Step();
			}catch(RuntimeException t_x){
				if(t_x.getMessage()!=null && !t_x.getMessage().isEmpty()){
					t_x.printStackTrace();
					System.exit(1);
				}
				System.exit(0);
			}
			t_p.repaint();
		}).start();
	}
	public static void g_Boot(){
		g_Back=new java.awt.image.BufferedImage(bb_app.g_DeviceWidth(),bb_app.g_DeviceHeight(),java.awt.image.BufferedImage.TYPE_INT_RGB);
		bb_RollingBall.bbMain();
		g_App.p_OnCreate();
	}
	public static void g_Step(){
		g_App.p_OnUpdate();
		bb_graphics.g_Gfx=g_Back.createGraphics();
		g_App.p_OnRender();
		bb_graphics.g_Gfx.dispose();
	}
	protected void paintComponent(java.awt.Graphics t_g){
		t_g.drawImage(g_Back,0,0,null);
	}
	public void keyPressed(java.awt.event.KeyEvent t_e){
		if(t_e.getKeyCode()<bb_input.g_Keys.length){
			bb_input.g_Keys[t_e.getKeyCode()]=1;
		}
	}
	public void keyReleased(java.awt.event.KeyEvent t_e){
		if(t_e.getKeyCode()<bb_input.g_Keys.length){
			bb_input.g_Keys[t_e.getKeyCode()]=0;
		}
	}
	public void keyTyped(java.awt.event.KeyEvent t_e){
		bb_input.g_Chars.add((int)t_e.getKeyChar());
	}
	public void mousePressed(java.awt.event.MouseEvent t_e){
		mouseMoved(t_e);
		bb_input.g_Down=1;
	}
	public void mouseReleased(java.awt.event.MouseEvent t_e){
		bb_input.g_Down=0;
	}
	public void mouseDragged(java.awt.event.MouseEvent t_e){
		mouseMoved(t_e);
	}
	public void mouseMoved(java.awt.event.MouseEvent t_e){
		bb_input.g_X=t_e.getX();
		bb_input.g_Y=t_e.getY();
	}
	public void mouseClicked(java.awt.event.MouseEvent t_e){
	}
	public void mouseEntered(java.awt.event.MouseEvent t_e){
	}
	public void mouseExited(java.awt.event.MouseEvent t_e){
	}
}
