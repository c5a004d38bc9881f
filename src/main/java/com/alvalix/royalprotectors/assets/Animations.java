/*
 * Keeps a static registry of animations built from XML elements. register creates and stores one,
 * and load later calls load on each in registration order, so only animations registered before
 * load get loaded.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.misc.Animation;

public class Animations {
	
    private static Array<Animation> animations;

    static {
    	animations = new Array<Animation>(100);
    }
    
    
    public static void load() {
    	for (Animation animation : animations) {
    		animation.load();
    	}
    }
    
    
    public static Animation register(XmlReader.Element element, boolean looping) {
    	Animation animation = new Animation(element, looping);
    	animations.add(animation);
    	return animation;
    }
    
}
