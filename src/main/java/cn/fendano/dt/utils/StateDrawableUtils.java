/*
 * Builds a StateListDrawable from two drawable resources loaded through AppGlobals.context,
 * showing the second resource for disabled, checked, pressed, focused or selected views and the
 * first one otherwise.
 */
package cn.fendano.dt.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.content.res.AppCompatResources;

import cn.taldanor.dt.basicres.base.AppGlobals;

public class StateDrawableUtils
{
	public static StateListDrawable createStateDrawable(int defaultDrawable,int clickedDrawable){
		Drawable clicked=AppCompatResources.getDrawable(AppGlobals.context,clickedDrawable);
		Drawable normal=AppCompatResources.getDrawable(AppGlobals.context,defaultDrawable);
		Drawable unable=AppCompatResources.getDrawable(AppGlobals.context,clickedDrawable);
		StateListDrawable stateListDrawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose states match, so the disabled entry comes
		// first and the empty state set must stay last as the fallback; a disabled pressed view
		// therefore matches the disabled entry.
		stateListDrawable.addState(new int[] { - android.R.attr.state_enabled }, clicked);
		stateListDrawable.addState(new int[]{android.R.attr.state_checked}, unable);
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, unable);
		stateListDrawable.addState(new int[]{android.R.attr.state_focused}, unable);
		stateListDrawable.addState(new int[]{android.R.attr.state_selected}, unable);
		stateListDrawable.addState(new int[0], normal);
		return stateListDrawable;
	}
}
