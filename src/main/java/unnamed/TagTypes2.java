package unnamed;

import java.util.HashMap;
import java.util.Map;

final class TagTypes2 {
    
    /** The bold tag type. */
    public static final int BOLD = 11;

	/** The italic tag type. */
	public static final int ITALIC = 12;

	/** The underline tag type. */
	public static final int UNDERLINE = 13;

	/** The strikethrough tag type. */
	public static final int STRIKETHROUGH = 14;

	/** The emphasis tag type. */
	public static final int EMPHASISE = 41;

    /** The paragraph tag type. */
    public static final int PARAGRAPH = 1;
    
    
    /** The image tag type. */
    public static final int IMAGE = 21;
    public static final int IMAGE_BLOCK = 22;
    /** The line break tag type. */
    public static final int BREAK_LINE = 91;
    
    /** The TeX tag type. */
    public static final int TEXEL = 31;


    /** Map for tag name lookup. TAG_NAME -> TAG_ID */
    private static Map<String, Integer> TAG_IDS;

	static {
        // A mapping for efficient lookup
		TAG_IDS = new HashMap<String, Integer>();
		TAG_IDS.put("p", PARAGRAPH);
		TAG_IDS.put("b", BOLD);
		TAG_IDS.put("i", ITALIC);
		TAG_IDS.put("u", UNDERLINE);
		TAG_IDS.put("ud", STRIKETHROUGH);
        
        TAG_IDS.put("img", IMAGE);
        TAG_IDS.put("imgspan", IMAGE_BLOCK);
        TAG_IDS.put("tex", TEXEL);
        
		TAG_IDS.put("em", EMPHASISE);
        TAG_IDS.put("br", BREAK_LINE);
    }

	public static int lookupTag(TextBuffer range) {

		String tagCode = range.toString();
		Integer id = TAG_IDS.get(tagCode);
		return id != null ? id.intValue() : -1;
    }
    
    /**
     * Strikethrough, tex and br map to "", so the names passed with those close events are empty.
     */
    public static String tagName(int id){
        switch(id){
            case PARAGRAPH: return "p";
            case BOLD: return "b";
            case ITALIC: return "i";
            case UNDERLINE: return "u";
            case EMPHASISE: return "em";
            case IMAGE: return "img";
            case IMAGE_BLOCK: return "imgspan";
            default: return "";
        }
    }

    /**
     * The image, break and tex tags count as formatting too, so they open implicit paragraphs and
     * keep inParagraph unchanged.
     */
    public static boolean isFormatting(int id){
    	return id == BOLD || id == ITALIC || id == UNDERLINE
    			|| id == STRIKETHROUGH || id == EMPHASISE
    			|| id == IMAGE || id == IMAGE_BLOCK || id == BREAK_LINE || id == TEXEL;
    }

    public static boolean isParagraph(int id){
        return id == PARAGRAPH;
    }
}
