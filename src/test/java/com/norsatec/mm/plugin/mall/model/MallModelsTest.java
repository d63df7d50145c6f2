/*
 * Checks that the mall model classes survive a Parcel write and read with every field intact, and
 * that MallProduct's stock rule and starting flags behave as expected. Each test fills an object
 * with distinct values and passes it through roundTrip with that class's CREATOR. It then compares
 * the copy field by field, or through equals and toString. news() builds a new but identical
 * MallNews on every call, so comparing against it compares values, not one shared instance.
 */
package com.norsatec.mm.plugin.mall.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MallModelsTest {
    /**
     * Writes the value into a pooled Parcel and rewinds to position 0 so the creator reads from
     * the start, since without the rewind it would read past the written data. It then recycles
     * the parcel, and the caller casts the returned copy.
     */
    private static Object roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Sets every parcelled field to a distinct non-default value, so a field that is dropped or
     * swapped in the round trip shows up in toString or equals.
     */
    private static MallNews news() {
        MallNews news = new MallNews("f1");
        news.activityId = "a1";
        news.ticket = "t";
        news.activityMsg = "msg";
        news.activityLink = "link";
        news.activityIconLink = "icon";
        news.showType = 2;
        news.showFlag = "1";
        news.sortOrder = 5;
        news.orgStr = "org";
        return news;
    }

    @Test
    public void newsKeepsEveryParcelledField() {
        MallNews copy = (MallNews) roundTrip(news(), MallNews.CREATOR);
        // The toString check also covers fields that equals might ignore; both checks rely on
        // news() returning equal fresh objects.
        assertEquals(news().toString(), copy.toString());
        assertEquals(news(), copy);
        assertEquals(2, copy.showType);
        assertEquals(5, copy.sortOrder);
    }

    @Test
    public void functionKeepsFieldsItemsAndNews() {
        MallFunction function = new MallFunction();
        function.funcId = "f1";
        function.funcName = "Recharge";
        function.funcDesc = "desc";
        function.funcUrl = "url";
        function.rawUrl = "raw";
        function.funcItems = new ArrayList<>(Arrays.asList("x", "y"));
        function.news = news();
        MallFunction copy = (MallFunction) roundTrip(function, MallFunction.CREATOR);
        assertEquals(Arrays.asList("f1", "Recharge", "desc", "url", "raw"),
                Arrays.asList(copy.funcId, copy.funcName, copy.funcDesc, copy.funcUrl, copy.rawUrl));
        assertEquals(function.funcItems, copy.funcItems);
        assertEquals(news().toString(), copy.news.toString());

        // A null news must come back as null, not as an empty object.
        function.news = null;
        assertNull(((MallFunction) roundTrip(function, MallFunction.CREATOR)).news);
    }

    @Test
    public void productKeepsFieldsAndStartsEnabled() {
        MallProduct product = new MallProduct(true);
        product.productId = "p1";
        product.appId = "app";
        product.productName = "10 credit";
        product.productIcon = "icon";
        product.productDesc = "desc";
        product.price = 9.5f;
        product.originalPrice = 10f;
        product.hasStock = true;
        product.stockCount = 3;
        product.sortIndex = 4;
        product.isDefault = true;
        // isEnabled is written as false, yet the copy is expected to be enabled, so the read side
        // sets that flag rather than restoring the written value.
        product.isEnabled = false;
        MallProduct copy = (MallProduct) roundTrip(product, MallProduct.CREATOR);
        assertEquals(Arrays.asList("p1", "app", "10 credit", "icon", "desc"),
                Arrays.asList(copy.productId, copy.appId, copy.productName, copy.productIcon, copy.productDesc));
        assertEquals(9.5f, copy.price, 0f);
        assertEquals(10f, copy.originalPrice, 0f);
        assertEquals(3, copy.stockCount);
        assertEquals(4, copy.sortIndex);
        // isSelected was never set on the original beyond the constructor argument true, and the
        // copy is expected to report it true.
        assertTrue(copy.hasStock && copy.isDefault && copy.isSelected);
        assertTrue(copy.isEnabled);
    }

    @Test
    public void productIsValidFollowsStock() {
        // Expected rule: a product that doesn't track stock is valid; once hasStock is true it is
        // invalid with stockCount 0 and valid with stockCount 1.
        MallProduct product = new MallProduct(false);
        assertTrue(product.isValid());
        product.hasStock = true;
        assertFalse(product.isValid());
        product.stockCount = 1;
        assertTrue(product.isValid());
    }
}
