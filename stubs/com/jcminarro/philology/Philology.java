// Stand-in for the unserved Philology library: keeps the repository factory, looks texts up in it and wraps a
// context so that its Resources give the repository's texts, text arrays and plurals.
package com.jcminarro.philology;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.icu.text.PluralRules;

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
        PhilologyRepository repository = repository(context.getResources(), resId, "string");
        return repository == null ? null : repository.getText(context.getResources().getResourceEntryName(resId));
    }

    /** The repository of the resources' locale if the resource is of that type, else null. */
    private synchronized PhilologyRepository repository(Resources res, int resId, String type) {
        if (factory == null || resId == 0) return null;
        try {
            if (!type.equals(res.getResourceTypeName(resId))) return null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
        Locale locale = res.getConfiguration().getLocales().get(0);
        PhilologyRepository repository = repositories.get(locale);
        if (repository == null) {
            repository = factory.getPhilologyRepository(locale);
            repositories.put(locale, repository);
        }
        return repository;
    }

    /** The context whose Resources answer texts, text arrays and plurals from the repository, else their own. */
    public Context wrap(Context base) {
        return new ContextWrapper(base) {
            private Resources resources;

            @Override
            public Resources getResources() {
                if (resources == null) resources = new PhilologyResources(super.getResources());
                return resources;
            }
        };
    }

    private final class PhilologyResources extends Resources {
        /** The same resources (implementation and class loader) as base, answering texts through the repository. */
        PhilologyResources(Resources base) {
            super(base.getClassLoader());
            setImpl(base.getImpl());
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            PhilologyRepository repository = repository(this, id, "string");
            CharSequence text = repository == null ? null : repository.getText(getResourceEntryName(id));
            return text != null ? text : super.getText(id);
        }

        @Override
        public CharSequence[] getTextArray(int id) throws NotFoundException {
            PhilologyRepository repository = repository(this, id, "array");
            CharSequence[] texts = repository == null ? null : repository.getTextArray(getResourceEntryName(id));
            if (texts == null) return super.getTextArray(id);
            CharSequence[] own = super.getTextArray(id);
            for (int i = 0; i < texts.length && i < own.length; i++) {
                if (texts[i] == null) texts[i] = own[i];   // what the pack lacks stays the resource's own
            }
            return texts;
        }

        @Override
        public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
            PhilologyRepository repository = repository(this, id, "plurals");
            String form = PluralRules.forLocale(getConfiguration().getLocales().get(0)).select(quantity);
            CharSequence text = repository == null ? null : repository.getPlural(getResourceEntryName(id), form);
            return text != null ? text : super.getQuantityText(id, quantity);
        }
    }
}
