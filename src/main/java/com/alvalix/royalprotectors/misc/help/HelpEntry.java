package com.alvalix.royalprotectors.misc.help;

/**
 * One help page: image is the texture name (data/help/<language>/<image>.jpg), title and
 * description are already localized.
 */
public class HelpEntry {
    /**
     * The texture name only; the language folder is added when the image is loaded.
     */
    public String image;
    public String title;
    public String description;
}
