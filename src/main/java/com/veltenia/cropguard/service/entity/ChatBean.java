/*
 * Models one chat list entry, where msgType selects how the entry is shown using the int constants
 * declared here. Each constructor fills only the fields its kind of entry needs: disease text
 * fields, an AgriTask, a PlantDisease or a list of disease names. Anything a constructor does not
 * set stays null, and needType stays false unless passed.
 */
package com.veltenia.cropguard.service.entity;

import java.util.List;

public class ChatBean {

    /**
     * Values stored in msgType, one per entry kind, from 1 through 8. They are plain static fields
     * rather than compile-time constants, so a switch on msgType cannot use them as case labels.
     */
    public static int VOICEVIEW = 4;
    public static int PERSON = 1;
    public static int WORD = 3;
    public static int DISEASE_LIST = 2;
    /**
     * Named values for the needType flag; passing either one is the same as passing true or false
     * directly.
     */
    public static boolean NEEDTYPE_YES = true;
    public static boolean NEEDTYPE_NO = false;
    public static int NSRL_VIEW = 5;
    public static int TZZD_CONTAINER_VIEW = 8;
    public static int TZZD_IMAGE_VIEW = 6;
    public static int TZZD_WEB_VIEW = 7;

    /**
     * msg, msgType and diseaseList have package access, so other classes in this package can read
     * or change them without the accessors.
     */
    String msg;
    private String name;
    private String pathogenName;
    private String pathogenicFactors;
    private String symptoms;
    private String controlMethods;
    private AgriTask agriTask;
    private PlantDisease plantDisease;

    int msgType;
    List<String> diseaseList;
    private boolean needType = false;

    /**
     * Fills the disease text fields, the name list and the type; agriTask and plantDisease stay
     * null.
     */
    public ChatBean(String msg, String name, String pathogenName, String pathogenicFactors, String symptoms, String controlMethods,
                    List<String> diseaseList, int msgType, boolean needType) {
        this.msg = msg;
        this.name = name;
        this.pathogenName = pathogenName;
        this.pathogenicFactors = pathogenicFactors;
        this.symptoms = symptoms;
        this.controlMethods = controlMethods;
        this.msgType = msgType;
        this.needType = needType;
        this.diseaseList = diseaseList;
    }

    /**
     * Leaves msgType at 0, which matches none of the declared kinds until setMsgType is called.
     */
    public ChatBean() {
    }

    /**
     * Carries an AgriTask; the disease fields, diseaseList and plantDisease stay null.
     */
    public ChatBean(String msg, AgriTask agriTask, int msgType, boolean needType) {
        this.msg = msg;
        this.agriTask = agriTask;
        this.msgType = msgType;
        this.needType = needType;
    }

    public ChatBean(String msg, PlantDisease plantDisease, int msgType, boolean needType) {
        this.msg = msg;
        this.plantDisease = plantDisease;
        this.msgType = msgType;
        this.needType = needType;
    }

    /**
     * Text-only entry. For example, new ChatBean("hi", ChatBean.WORD, ChatBean.NEEDTYPE_NO) gives
     * msgType 3 and leaves every payload field null.
     */
    public ChatBean(String msg, int msgType, boolean needType) {
        this.msg = msg;
        this.msgType = msgType;
        this.needType = needType;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this entry.
     */
    public ChatBean(String msg, List<String> diseaseList, int msgType, boolean needType) {
        this.msg = msg;
        this.msgType = msgType;
        this.needType = needType;
        this.diseaseList = diseaseList;
    }

    public boolean getNeedType() {
        return needType;
    }

    public void setNeedType(boolean needType) {
        this.needType = needType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathogenName() {
        return pathogenName;
    }

    public void setPathogenName(String pathogenName) {
        this.pathogenName = pathogenName;
    }

    public String getPathogenicFactors() {
        return pathogenicFactors;
    }

    public void setPathogenicFactors(String pathogenicFactors) {
        this.pathogenicFactors = pathogenicFactors;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getControlMethods() {
        return controlMethods;
    }

    public void setControlMethods(String controlMethods) {
        this.controlMethods = controlMethods;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AgriTask getAgriTask() {
        return agriTask;
    }

    public void setAgriTask(AgriTask agriTask) {
        this.agriTask = agriTask;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<String> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<String> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public PlantDisease getPlantDisease() {
        return plantDisease;
    }

    public void setPlantDisease(PlantDisease plantDisease) {
        this.plantDisease = plantDisease;
    }
}
