package com.daldaro.basefeature.common.widget.adapter;

import android.content.Context;

/**
 * Second name of {@link EmailSuggestAdapter}.
 */
public class EmailSuggestionAdapter extends EmailSuggestAdapter {

    public EmailSuggestionAdapter(Context context) {
        super(context);
    }
}
