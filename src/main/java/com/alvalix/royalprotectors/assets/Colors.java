/*
 * Named color constants shared by screens and text. Each is a mutable libGDX Color, so changing
 * one in place changes it for every user; copy it before altering it.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.graphics.Color;

public class Colors {

	public static final Color DIALOG_HEADER = new Color(1f, 0.8f, 0.2f, 1f);
	/**
	 * The integer constructor reads the value as packed RGBA8888, with the lowest byte as alpha.
	 */
	public static final Color HELP_TITLE = new Color(0xc13ffdff);
	
	/**
	 * Float constructor arguments are red, green, blue and alpha, each in the range 0 to 1.
	 */
	public static final Color TEXT = new Color(0.9098039f, 0.8666667f, 0.52156866f, 1f);	
	public static final Color DIAMOND = new Color(0.8f, 0.6f, 1f, 1f);
	public static final Color LIGHT_DIAMOND = new Color(0.8f, 0.8f, 1f, 1f);
	public static final Color GOLD = new Color(1f, 0.78039217f, 0.19607843f, 1f);
	
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
	public static final Color DARK_GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
	public static final Color LIGHT_GRAY = new Color(0.6f, 0.6f, 0.6f, 1f);
	
	public static final Color SPLASH_SCREEN = new Color(0.4f, 0.4f, 0.2f, 1f);
	
	public static final Color BUILD_BUTTON_TEXT_COLOR = new Color(1f, 1f, 0.6f, 1f);

	public static final Color SHOP_PRICE = new Color(0.4f, 0.4f, 0.6f, 1f);
	
	public static final Color BARRIER = new Color(0.2f, 0.8f, 1f, 1f);
	
	public static final Color STATS_1 = new Color(0xcc99ffff);
	public static final Color STATS_2 = new Color(0xffcc33ff);
	public static final Color STATS_3 = new Color(0x3366ffff);
	public static final Color STATS_4 = new Color(0xcc6633ff);
	
	public static final Color RED = new Color(0xff0000ff);
	public static final Color RED_LIGHT = new Color(0xff3333ff);
	public static final Color ORANGE = new Color(0xff9933ff);
	public static final Color BLUE = new Color(0x66ccffff);
	public static final Color WHITE = new Color(0xffffffff);
}
