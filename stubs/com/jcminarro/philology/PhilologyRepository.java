// Stand-in for the unserved Philology library: where translated strings come from, by resource name.
package com.jcminarro.philology;

public interface PhilologyRepository {
    CharSequence getPlural(String key, String quantityString);

    CharSequence getText(String key);

    CharSequence[] getTextArray(String key);
}
