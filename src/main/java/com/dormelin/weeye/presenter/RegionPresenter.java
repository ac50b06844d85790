/*
 * Builds the selectable region list with phone codes from the device's available locales, sorts
 * it, and files each entry under a letter or "#" in a RegionBean. initData(Bundle) must run first:
 * it builds the RegionInfo entries and passes them to dealData, after which the getters return the
 * results.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormelin.weeye.entity.RegionBean;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.TextPinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class RegionPresenter implements RegionContract.Presenter {

	private RegionContract.View view;
	private RegionInfo regionInfo;
	private HashMap<String, String> regionCodeHashMap;
	private RegionBean regionBean;
	private ArrayList<RegionInfo> mRegions;
	private String mCurLanguage;

	@Inject
	public RegionPresenter(RegionContract.View view) {
		this.view = view;
		// Created once and never reset, so repeated dealData calls add to the same buckets.
		regionBean = new RegionBean();
	}

	public void initData(Bundle bundle) {
		regionInfo = (RegionInfo) bundle.getSerializable("region");
		// The bundle must carry "region_map", mapping country code to phone code; without it the
		// lookup below throws, and countries missing from the map are skipped.
		regionCodeHashMap = (HashMap<String, String>) bundle.getSerializable("region_map");
		Locale l_en = new Locale("en", "US");
		mCurLanguage = Locale.getDefault().getLanguage();
		ArrayList<RegionInfo> regions = new ArrayList<>();
		// Keeps only the first locale seen for each country code, since several locales can share
		// one.
		ArrayList<String> addedCountryNames = new ArrayList<>();
		for (final Locale currentLocale : Locale.getAvailableLocales()) {
			final String countryName = currentLocale.getCountry();
			if (countryName != null && !countryName.isEmpty()) {
				String code = regionCodeHashMap.get(currentLocale.getCountry());
				String langName = currentLocale.getLanguage();
				String countryCode = currentLocale.getCountry();
				String displayCountry = currentLocale.getDisplayCountry();
				if (!TextUtils.isEmpty(code) && !addedCountryNames.contains(countryCode)) {
					RegionInfo info = new RegionInfo();
					info.setPhoneCode(code);
					Locale locale;
					// These six languages keep the country name in the device language; others use
					// English, and displayCountry is reset so the suffix below is in English too.
					if (mCurLanguage.equals("zh") || mCurLanguage.equals("ja") || mCurLanguage.equals("ko") || mCurLanguage.equals("fr")
							|| mCurLanguage.equals("de") || mCurLanguage.equals("es")) {
						info.setRegionName(displayCountry);
						locale = new Locale(mCurLanguage, "CN");
					} else {
						info.setRegionName(currentLocale.getDisplayCountry(l_en));
						locale = new Locale("en", "CN");
						displayCountry = currentLocale.getDisplayCountry(l_en);
					}
					if (countryCode.equals("TW") || countryCode.equals("HK") || countryCode.equals("MO")) {
						// Adds, in parentheses, the name of country code CN in the chosen
						// language.
						info.setRegionName(displayCountry + " (" + locale.getDisplayCountry(locale) + ")");
					}
					info.setCountryCode(countryCode);
					info.setLanguage(langName);
					if (mCurLanguage.equals("zh")) {
						// For Chinese, the sort and index key is the lowercased pinyin of the
						// name.
						String pinyin = TextPinyinUtil.getPinYin(info.getRegionName());
						info.setRegionDisplayName(pinyin.toLowerCase());
					} else {
						info.setRegionDisplayName(info.getRegionName());
					}
					regions.add(info);
					addedCountryNames.add(countryCode);
				}
			}
		}
		// Device languages that are not supported are grouped as English.
		if (CommonUtils.isSupportLanguage()) {
			dealData(regions, mCurLanguage);
		} else {
			dealData(regions, "en");
		}

	}
	@Override
	public void initData(Context context, Bundle bundle) {

	}
	@Override
	public void dealData(ArrayList<RegionInfo> regions, String countryCode) {
		this.mRegions = regions;
		// Sorts in place with a case-sensitive comparison, done first so entries reach regionBean
		// in display-name order.
		Collections.sort(regions, new SortRegionDisplayName());
		for (RegionInfo region : regions) {
			if (countryCode.equals("zh") || countryCode.equals("en")) {
				// An empty display name makes substring throw; a name starting with "Å" fails
				// [A-Z] and goes under "#".
				String name = region.getRegionDisplayName().substring(0, 1).toUpperCase();
				if (name.matches("[A-Z]")) {
					regionBean.addRegion(name, region);
				} else {
					regionBean.addRegion("#", region);
				}
			} else {
				// Any language other than zh and en puts every region under "#".
				regionBean.addRegion("#", region);
			}

		}
	}

	// 国家名称排序
	class SortRegionDisplayName implements Comparator<RegionInfo> {
		public int compare(RegionInfo sortModel1, RegionInfo sortModel2) {
			return sortModel1.getRegionDisplayName().compareTo(sortModel2.getRegionDisplayName());
		}
	}

	public String getCurLanguage() {
		return mCurLanguage;
	}

	public RegionBean getRegionBean() {
		return regionBean;
	}

	public ArrayList<RegionInfo> getRegions() {
		return mRegions;
	}
}
