/*
 * Callback contract for a drawer owner; NavigationAdapter calls closeDrawer with the tapped row.
 */
package com.torvato.tv.base;

import android.view.View;

import com.torvato.tv.model.DrawerItem;

public interface FilterListner {
    void onImageClicked(DrawerItem mDrawerItem, View view);
	void closeDrawer(int positon);


}
