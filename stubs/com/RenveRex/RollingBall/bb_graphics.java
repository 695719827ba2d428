// Stand-in for the engine's graphics module: images cut into frames, and plain Java2D drawing into the
// host's back buffer. Images are drawn as they are, not tinted.
package com.RenveRex.RollingBall;

class c_Image{
	java.awt.image.BufferedImage[] m_frames=null;
	int m_w=0;
	int m_h=0;
}
class bb_graphics{
	static java.awt.Graphics2D g_Gfx=null;
	public static c_Image g_LoadImage(String t_path,int t_w,int t_h,int t_n){
		java.awt.image.BufferedImage t_src=null;
		try{
			t_src=javax.imageio.ImageIO.read(bb_graphics.class.getResource("/"+t_path));
		}catch(Exception t_e){
			return null;
		}
		c_Image t_img=new c_Image();
		t_img.m_w=t_w;
		t_img.m_h=t_h;
		t_img.m_frames=new java.awt.image.BufferedImage[t_n];
		int t_row=t_src.getWidth()/t_w;
		for(int t_f=0;t_f<t_n && t_f/t_row*t_h+t_h<=t_src.getHeight();t_f=t_f+1){
			t_img.m_frames[t_f]=t_src.getSubimage(t_f%t_row*t_w,t_f/t_row*t_h,t_w,t_h);
		}
		return t_img;
	}
	/**
	 * Here the clear colour becomes the drawing colour and alpha is reset to 1, whereas the
	 * engine's Cls clears with the given colour and keeps the current colour and alpha.
	 */
	public static int g_Cls(float t_r,float t_g,float t_b){
		g_SetColor(t_r,t_g,t_b);
		g_Gfx.setComposite(java.awt.AlphaComposite.SrcOver);
		g_Gfx.fillRect(0,0,bb_app.g_DeviceWidth(),bb_app.g_DeviceHeight());
		return 0;
	}
	static int g_Clamp(float t_v){
		return (int)Math.max(0.0f,Math.min(255.0f,t_v));
	}
	public static int g_SetColor(float t_r,float t_g,float t_b){
		g_Gfx.setColor(new java.awt.Color(g_Clamp(t_r),g_Clamp(t_g),g_Clamp(t_b)));
		return 0;
	}
	public static int g_SetAlpha(float t_a){
		g_Gfx.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER,Math.max(0.0f,Math.min(1.0f,t_a))));
		return 0;
	}
	public static int g_DrawImage(c_Image t_img,float t_x,float t_y,float t_rot,float t_sx,float t_sy,int t_frame){
		if(t_frame<0 || t_frame>=t_img.m_frames.length || t_img.m_frames[t_frame]==null){
			return 0;
		}
		java.awt.geom.AffineTransform t_old=g_Gfx.getTransform();
		g_Gfx.translate(t_x,t_y);
		g_Gfx.rotate(-t_rot*bb_std_lang.D2R);
		g_Gfx.scale(t_sx,t_sy);
		// Each frame is always drawn centred on (x, y); the engine's images take their handle from
		// the image flags, which by default put it at the top-left corner.
		g_Gfx.drawImage(t_img.m_frames[t_frame],-t_img.m_w/2,-t_img.m_h/2,null);
		g_Gfx.setTransform(t_old);
		return 0;
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_Gfx.fill(new java.awt.geom.Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	public static int g_DrawOval(float t_x,float t_y,float t_w,float t_h){
		g_Gfx.fill(new java.awt.geom.Ellipse2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	public static int g_DrawPoly(float[] t_v){
		java.awt.geom.Path2D.Float t_p=new java.awt.geom.Path2D.Float();
		t_p.moveTo(t_v[0],t_v[1]);
		for(int t_n=2;t_n<t_v.length;t_n=t_n+2){
			t_p.lineTo(t_v[t_n],t_v[t_n+1]);
		}
		t_p.closePath();
		g_Gfx.fill(t_p);
		return 0;
	}
}
