package com.dormelin.weeye.view.widget;

import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Image data-source supplier for a drawee that keeps showing the last image while the next one loads (Fresco's
 * RetainingDataSourceSupplier, typed for decoded images).
 */
public class RetainingDataSourceSupplier
        extends com.facebook.datasource.RetainingDataSourceSupplier<CloseableReference<CloseableImage>> {

    public void setSupplier(Supplier<DataSource<CloseableReference<CloseableImage>>> supplier) {
        replaceSupplier(supplier);
    }
}
