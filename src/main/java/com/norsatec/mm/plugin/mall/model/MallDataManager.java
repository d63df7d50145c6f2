/*
 * Caches the mall's function and news lists and the showNews flag. MallFunctionScene fills them
 * after a full list request. getInstance returns the model that PluginLoader registered under
 * "mall".
 */
package com.norsatec.mm.plugin.mall.model;

import com.norsatec.mm.model.PluginModel;
import com.norsatec.mm.pluginsdk.plugin.PluginLoader;

import java.util.ArrayList;

/** The mall's data, handed on by the mall plugin. */
public class MallDataManager implements PluginModel {
    /**
     * Static and shared by all instances; true until setLists first runs.
     */
    public static boolean dirty = true;
    public boolean showNews;
    private ArrayList<MallFunction> functionList;
    private ArrayList<MallNews> newsList;

    public static MallDataManager getInstance() {
        return (MallDataManager) PluginLoader.getModel("mall");
    }

    /**
     * Returns the stored list itself, which is null until setLists runs.
     */
    public ArrayList<MallFunction> getFunctionList() {
        return functionList;
    }

    public ArrayList<MallNews> getNewsList() {
        return newsList;
    }

    public void setLists(ArrayList<MallFunction> functionList, ArrayList<MallNews> newsList) {
        this.functionList = functionList;
        this.newsList = newsList;
        dirty = false;
    }
}
