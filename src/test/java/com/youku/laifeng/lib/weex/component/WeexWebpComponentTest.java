/*
 * Builds a webp component under a root container made in the test, on a real WXSDKInstance. It
 * writes a PNG into the app's files directory and sets that file's absolute path as the src
 * property. The check reads the ImageView's private mUri field. It expects the path to be
 * rewritten to a content URI of the app's file provider, with the files directory mapped to the
 * files segment.
 */
package com.youku.laifeng.lib.weex.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.garbeto.baselib.utils.LFBaseWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeexWebpComponentTest {

    @Test
    public void showsTheLocalPictureItsSrcNamesThroughTheAppsFileProvider() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        // The anonymous subclass only supplies a FrameLayout host view. This gives the component a
        // real parent whose view exists before its own createView runs.
        WXVContainer<FrameLayout> root = new WXVContainer<FrameLayout>(page, null, new BasicComponentData("_root", "div", null)) {
            @Override
            protected FrameLayout initComponentHostView(android.content.Context context) {
                return new FrameLayout(context);
            }
        };
        root.createView();
        WeexWebpComponent webp = new WeexWebpComponent(page, root, new BasicComponentData("1", "webp", null));
        webp.createView();
        File picture = new File(activity.getFilesDir(), "gift.png");
        // A blank 32x32 ARGB image written with ImageIO puts a real, decodable file at the path
        // given as src.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", picture);
        Map<String, Object> props = new HashMap<>();
        props.put("src", picture.getAbsolutePath());
        webp.updateProperties(props);
        ImageView view = (ImageView) webp.getHostView();
        // mUri is the field an ImageView keeps after setImageURI. It has no public getter, so it
        // is read by reflection.
        Object shown = org.robolectric.util.ReflectionHelpers.getField(view, "mUri");
        assertEquals("content://com.youku.youkulive.lfcustomfileprovider/files/gift.png", String.valueOf(shown));
    }
}
