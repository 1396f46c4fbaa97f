/*
 * Launches the home screen and prints its title, the texts it shows, the drawer entries and the
 * number of banners. It then draws the window into a bitmap and writes it out as a PNG.
 * GraphicsMode NATIVE lets Robolectric draw real pixels, and the qualifiers fix a 411 by 846 dp
 * xhdpi screen, so the picture always has the same size.
 */
package com.torvato.tv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvato.tv.screens.HomeScreenActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: plays the host's part. It launches HomeScreenActivity under
 * Robolectric against the stand-in API server, lets it run, prints what the screen shows and
 * saves target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h846dp-xhdpi")
public class LaunchExample extends AppCase {

    @Test
    public void launch() throws Exception {
        HomeScreenActivity home = startHome();
        View screen = home.getWindow().getDecorView();
        System.out.println("Title: " + home.title.getText());
        StringBuilder texts = new StringBuilder();
        shownTexts(screen, texts);
        System.out.println("On screen:" + texts);
        ListView drawer = (ListView) home.findViewById(R.id.list_view_navi);
        StringBuilder menu = new StringBuilder();
        // Drawer names are read from listName, one per adapter row, because shownTexts skips the
        // contents of a ListView.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            menu.append(" | ").append(home.listName[i]);
        }
        System.out.println("Drawer:" + menu);
        System.out.println("Banners: " + home.mBannerImage.size());
        // Drawing or writing can fail where native graphics are missing or the target folder is
        // absent. Any Throwable is printed and the run still passes.
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/home.png");
        } catch (Throwable e) {
            System.out.println("This machine can't draw the screen: " + e);
        }
    }

    private static void shownTexts(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        // ListView rows are not walked; the drawer is printed from its names instead.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
