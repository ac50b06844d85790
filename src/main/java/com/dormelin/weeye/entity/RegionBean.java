/*
 * Keeps region entries grouped by first letter, with initialsNames holding each distinct letter
 * once, in the order first seen. setRegionGroupList rebuilds that letter list from the given
 * groups, and addRegion keeps both lists in step.
 */
package com.dormelin.weeye.entity;

import java.util.ArrayList;
import java.util.List;

public class RegionBean {

    //key是初始化字母
    private List<String> initialsNames;
    //具体的分组信息
    private List<RegionGroup> regionGroupList;

    public List<RegionGroup> getRegionGroupList(){
        return regionGroupList;
    }

    public List<String> getinitialsNames(){
        return initialsNames;
    }

    public void setRegionGroupList(List<RegionGroup> regionGroupList){
        this.regionGroupList = regionGroupList;
        // The letter list is recreated even for a null argument, so it is empty rather than null
        // afterwards.
        this.initialsNames = new ArrayList<>();
        if (regionGroupList != null){
            for (RegionGroup regionGroup:regionGroupList){
                if (!initialsNames.contains(regionGroup.getFirstLetter())){
                    initialsNames.add(regionGroup.getFirstLetter());
                }
            }
        }
    }

    public void addRegion(String firstLetter,RegionInfo info){
        if (getRegionGroupList() != null && firstLetter != null){
            // An unseen letter gets a new group at the end; for example, adding "B" to a single
            // "A" group gives letters [A, B].
            if (!initialsNames.contains(firstLetter)){
                initialsNames.add(firstLetter);
                RegionGroup regionGroup= new RegionGroup();
                regionGroup.setFirstLetter(firstLetter);
                if (regionGroup.getRegions() !=null){
                    regionGroup.getRegions().add(info);
                }else {
                    regionGroup.setRegions(new ArrayList<>());
                    regionGroup.getRegions().add(info);
                }
                regionGroupList.add(regionGroup);
            }else {
                // Every group whose letter matches receives the entry, which can be more than one
                // if the given groups repeated a letter.
                for (RegionGroup regionGroup:regionGroupList){
                    if (regionGroup.getFirstLetter().equals(firstLetter)){
                        regionGroup.getRegions().add(info);
                    }
                }
            }
        }else {
            // Reached when no group list exists yet or firstLetter is null; either way, the result
            // is a fresh list holding only this group.
            regionGroupList = new ArrayList<>();
            initialsNames = new ArrayList<>();
            initialsNames.add(firstLetter);
            RegionGroup regionGroup= new RegionGroup();
            regionGroup.setFirstLetter(firstLetter);
            if (regionGroup.getRegions() !=null){
                regionGroup.getRegions().add(info);
            }else {
                regionGroup.setRegions(new ArrayList<>());
                regionGroup.getRegions().add(info);
            }
            regionGroupList.add(regionGroup);
        }
    }

}
