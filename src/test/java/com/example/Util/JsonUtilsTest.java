/*
 * Robolectric tests that pin down JsonUtils's parsing helpers, its Register and Register1 answer
 * tables, and ImageLoaderManager's placeholder for an empty URL. Each test feeds literal inputs
 * and checks the exact output, so the cases also serve as the specification of the edge behaviour.
 */
package com.example.Util;

import android.widget.ImageView;

import com.example.Entity.BikeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void parsesObjectsKeysAndLists() {
        BikeEntity bikes = JsonUtils.object("{\"data\":{\"bike\":[{\"bikeNO\":\"0100000001\",\"lat\":\"39.9\",\"lng\":\"116.4\"}]}}", BikeEntity.class);
        assertEquals("0100000001", bikes.getData().getBike().get(0).getBikeNO());
        // toObject returns a key's value as text: the number 5 comes back as "5", a JSON null as
        // the string "null", and a missing key or unparsable input as null.
        assertEquals("5", JsonUtils.toObject("{\"a\":5,\"b\":null}", "a"));
        assertEquals("null", JsonUtils.toObject("{\"a\":5,\"b\":null}", "b"));
        assertNull(JsonUtils.toObject("{\"a\":5}", "c"));
        assertNull(JsonUtils.toObject("not json", "a"));
        Map<String, Object> map = JsonUtils.getMapForJson("{\"a\":1,\"b\":\"x\"}");
        // Numbers in the map are Integers, so the value is compared with the int 1, not with "1".
        assertEquals(1, map.get("a"));
        assertEquals("x", map.get("b"));
        assertNull(JsonUtils.getMapForJson("{bad"));
    }

    @Test
    public void badListElements() {
        // getList skips the element it cannot convert, getlistForJson stops at it
        List<BikeEntity.DataBean.BikeBean> list = JsonUtils.getList("[{\"bikeNO\":\"1\"},5,{\"bikeNO\":\"2\"}]", BikeEntity.DataBean.BikeBean.class);
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).getBikeNO());
        List<Map<String, Object>> maps = JsonUtils.getlistForJson("[{\"a\":1},5,{\"b\":2}]");
        assertEquals(1, maps.size());
        assertEquals(1, maps.get(0).get("a"));
        // A JSON object instead of an array yields null rather than an empty list.
        assertNull(JsonUtils.getlistForJson("{\"a\":1}"));
    }

    @Test
    public void jsonTypeByFirstCharacter() {
        // Only the first character counts: "{x" is still an object even though it is invalid,
        // while a leading space, empty text, null or any other character gives "error".
        for (String[] c : new String[][]{{"{\"a\":1}", "object"}, {"{x", "object"}, {"[1]", "array"},
                {" {}", "error"}, {"", "error"}, {null, "error"}, {"x", "error"}}) {
            assertEquals(c[0], c[1], JsonUtils.getJSONType(c[0]));
        }
    }

    @Test
    public void registerAnswers() {
        // money, user_status, deposit -> message; Register1 answers the same
        String[][] cases = {
                {"1", "", "0", "未登录"}, {"1", "2", "199", "未登录"}, {"1", "", "", "未登录"},
                {"1", "1", "0", "登录成功但是未交押金"}, {"1", "4", "0", "登录成功但是未交押金"},
                {"1", "3", "0", "实名认证没有交押金"}, {"1", "5", "0", "实名认证没有交押金"},
                {"1", "1", "199", "登录成功交过押金但是没有实名认证"}, {"1", "4", "199", "登录成功交过押金但是没有实名认证"},
                {"1", "3", "199", "扣车费免费预约"}, {"0", "5", "199", "不扣车费免费预约"}};
        // In these rows an empty status or "2" means not signed in; with deposit "0", statuses 1
        // and 4 differ from 3 and 5; with deposit "199", statuses 1 and 4 still lack verification,
        // and status 3 with money "1" versus status 5 with money "0" picks between the charged and
        // the free reservation message.
        JsonUtils json = new JsonUtils();
        for (String[] c : cases) {
            // Arrays.toString(c) becomes the failure message, naming the row that broke.
            assertEquals(Arrays.toString(c), c[3], json.Register(c[0], c[1], c[2]));
            assertEquals(Arrays.toString(c), c[3], json.Register1(c[0], c[1], c[2]));
        }
    }

    @Test
    public void imageLoaderShowsPlaceholderForEmptyUrl() {
        assertNotNull(ImageLoaderManager.getInstance());
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoaderManager.loadRoundedUrlImage("", image);
        // The loader may post its work, so the main looper is drained before the drawable is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(image.getDrawable());
    }
}
