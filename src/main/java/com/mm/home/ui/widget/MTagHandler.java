/*
 * Html.TagHandler that only logs each custom tag name in lowercase, for both opening and closing
 * tags. It never edits output, so the enclosed text keeps no added styling.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import com.mm.framework.utils.klog.KLog;

import org.xml.sax.XMLReader;

public class MTagHandler implements Html.TagHandler {

    private int sIndex = 0;
    private int eIndex = 0;
    private final Context mContext;

    public MTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        KLog.d("lol>>>tag.toLowerCase() =" + tag.toLowerCase());
    }
}
