// Stand-in for the unserved Philology library: keeps the repository factory and looks texts up in it.
package com.jcminarro.philology;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Philology {
    public static final Philology INSTANCE = new Philology();

    private PhilologyRepositoryFactory factory;
    private final Map<Locale, PhilologyRepository> repositories = new HashMap<>();

    private Philology() {
    }

    public synchronized void init(PhilologyRepositoryFactory factory) {
        this.factory = factory;
        repositories.clear();
    }

    /** The repository's text for a string resource in the context's locale, or null to keep the resource's own. */
    synchronized CharSequence getText(Context context, int resId) {
        if (factory == null || resId == 0) return null;
        Resources res = context.getResources();
        String name;
        try {
            if (!"string".equals(res.getResourceTypeName(resId))) return null;
            name = res.getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        Locale locale = res.getConfiguration().getLocales().get(0);
        PhilologyRepository repository = repositories.get(locale);
        if (repository == null) {
            repository = factory.getPhilologyRepository(locale);
            repositories.put(locale, repository);
        }
        return repository.getText(name);
    }
}
