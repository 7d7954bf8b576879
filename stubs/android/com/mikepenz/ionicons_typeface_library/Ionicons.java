// A small stand-in for the Ionicons typeface of Iconics: the icons this app uses, each drawn as a Unicode symbol of the default typeface. Written for this app's calls.
package com.mikepenz.ionicons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Ionicons implements ITypeface {
    private static final Ionicons typeface = new Ionicons();

    /**
     * The enum holds only these icons, a small part of the font's set, so getIcon throws for any
     * other key.
     */
    public enum Icon implements IIcon {
        ion_android_add_circle('\u2295'),
        ion_android_call('\u260E'),
        ion_android_checkmark_circle('\u2714'),
        ion_android_phone_portrait('\u260F'),
        ion_arrow_down_c('\u2193'),
        ion_arrow_graph_up_right('\u2197'),
        ion_arrow_left_c('\u2190'),
        ion_arrow_right_c('\u2192'),
        ion_arrow_swap('\u21C4'),
        ion_calendar('\u25A6'),
        ion_chatbubble_working('\u2026'),
        ion_close_round('\u2715'),
        ion_email('\u2709'),
        ion_home('\u2302'),
        ion_ios_checkmark_outline('\u2713'),
        ion_ios_circle_outline('\u25CB'),
        ion_ios_clock_outline('\u25F7'),
        ion_ios_email('\u2709'),
        ion_ios_email_outline('\u2709'),
        ion_ios_flag_outline('\u2690'),
        ion_ios_gear('\u2699'),
        ion_ios_information_outline('\u2139'),
        ion_ios_list_outline('\u2630'),
        ion_ios_location('\u25C9'),
        ion_ios_location_outline('\u25CE'),
        ion_ios_navigate('\u27A4'),
        ion_ios_person('\u263A'),
        ion_ios_person_outline('\u263A'),
        ion_ios_pie_outline('\u25D4'),
        ion_ios_redo_outline('\u21B7'),
        ion_ios_search_strong('\u2315'),
        ion_ios_speedometer('\u25D3'),
        ion_ios_speedometer_outline('\u25D3'),
        ion_ios_telephone_outline('\u260F'),
        ion_locked('\u26BF'),
        ion_man('\u263A'),
        ion_map('\u25A4'),
        ion_navicon_round('\u2630'),
        ion_person('\u263A'),
        ion_pie_graph('\u25D5'),
        ion_stats_bars('\u2587');

        private final char character;

        Icon(char character) {
            this.character = character;
        }

        public String getFormattedName() {
            return "{" + name() + "}";
        }

        public String getName() {
            return name();
        }

        public char getCharacter() {
            return character;
        }

        public ITypeface getTypeface() {
            return typeface;
        }
    }

    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    public HashMap<String, Character> getCharacters() {
        HashMap<String, Character> characters = new HashMap<>();
        for (Icon icon : Icon.values()) characters.put(icon.name(), icon.character);
        return characters;
    }

    public String getMappingPrefix() {
        return "ion";
    }

    public String getFontName() {
        return "Ionicons";
    }

    /**
     * A fixed label is given here in place of the font version.
     */
    public String getVersion() {
        return "stand-in";
    }

    public int getIconCount() {
        return Icon.values().length;
    }

    public Collection<String> getIcons() {
        Collection<String> icons = new ArrayList<>();
        for (Icon icon : Icon.values()) icons.add(icon.name());
        return icons;
    }

    /**
     * Author, URL and licence come back empty here, where the library fills them in.
     */
    public String getAuthor() {
        return "";
    }

    public String getUrl() {
        return "";
    }

    public String getDescription() {
        return "Stand-in for the Ionicons icons this app uses";
    }

    public String getLicense() {
        return "";
    }

    public String getLicenseUrl() {
        return "";
    }

    /**
     * The library loads the Ionicons font here; this gives the default typeface, so each icon
     * shows as its Unicode symbol.
     */
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
