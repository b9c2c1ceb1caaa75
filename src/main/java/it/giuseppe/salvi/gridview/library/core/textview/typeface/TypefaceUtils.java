/*
 * Loads custom typefaces from app assets or from files under external storage, sharing one
 * name-keyed cache synchronized on itself. The asset manager is taken once at class load from
 * BA.applicationContext, so that context must exist before first use. Only a fresh load also sets
 * PhotoGridViewHolder._mLoadTypeFace; cache hits leave it unchanged. A failed load is cached as
 * null, so the same name later returns null without retrying.
 */
package it.giuseppe.salvi.gridview.library.core.textview.typeface;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import anywheresoftware.b4a.BA;

import it.giuseppe.salvi.gridview.library.core.adapter.PhotoAdapter.PhotoGridViewHolder;

import java.io.File;
import java.util.HashMap;

/**
 * Offre lo strumento per caricare il font personalizzato
*/
public final class TypefaceUtils {
    /**
     * Keyed by name alone, so one name loaded through either method is returned from the cache by
     * the other method too.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();
    private static AssetManager assets;
    static {
    	assets = BA.applicationContext.getAssets();	
    }

    public static final Typeface Default = Typeface.DEFAULT;
    public static final Typeface Default_Bold = Typeface.DEFAULT_BOLD;
    public static final Typeface Monospace = Typeface.MONOSPACE;
    public static final Typeface Sans_Serif = Typeface.SANS_SERIF;
    public static final Typeface Serif = Typeface.SERIF;
    
    public static final int Style_Normal = Typeface.NORMAL;
    public static final int Style_Bold = Typeface.BOLD;
    public static final int Style_Italic = Typeface.ITALIC;
    public static final int Style_Bold_Italic = Typeface.BOLD_ITALIC;

    public static Typeface LoadFontFromAssets(String name) {
        synchronized (cache) {
            try {
                // Uses containsKey, so a cached null from an earlier failure counts as present and
                // is returned below.
                if (!cache.containsKey(name))
                {
                    Typeface t = Typeface.createFromAsset(assets, name);
                    cache.put(name, t);
                    PhotoGridViewHolder._mLoadTypeFace = t;
                    return t;
                }	
            }
            catch (Exception e) {
            	Log.w("B4AGridView", "Can't create asset from " + name + ". Make sure you have passed in the correct path and file name.", e);
            	cache.put(name, null);
            	return null;
			}
            return cache.get(name);	        
        }
    }
    public static Typeface LoadFontFromFile(String name) {
    	synchronized (cache) {
    		  try {
				  if (!cache.containsKey(name))
				    {
				       	// The name is resolved against the external storage root, so "fonts/a.ttf"
				       	// becomes that root plus "/fonts/a.ttf".
				       	Typeface typeface = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory(), name));
				        cache.put(name, typeface);
				        PhotoGridViewHolder._mLoadTypeFace = typeface;
				        return typeface;
				    }
			}
			 catch (Exception e) {
				Log.w("B4AGridView", "Can't create asset from " + name + ". Make sure you have passed in the correct path and file name.", e);
				cache.put(name, null);
				return null;
			}
		   return cache.get(name);	        
	    }
    }
}
