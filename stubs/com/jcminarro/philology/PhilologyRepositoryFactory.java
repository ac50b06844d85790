// Stand-in for the unserved Philology library: gives the repository of a locale.
package com.jcminarro.philology;

import java.util.Locale;

public interface PhilologyRepositoryFactory {
    PhilologyRepository getPhilologyRepository(Locale locale);
}
