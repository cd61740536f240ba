/*
 * Holds one plant disease record: name, pathogen, pathogenic factors, symptoms, control methods, a
 * numeric id and a list of labels. Its getters and setters keep the underscored field names.
 */
package com.veltenia.cropguard.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization records field names, so renaming a field such as control_methods breaks
 * reading instances serialized earlier. With no serialVersionUID declared, any member change also
 * alters the derived id.
 */
public class Farming implements Serializable {
    private String symptoms; //病症信息
    private String control_methods;   //控制方法
    private String pathogen_name ; //病原体名字
    private String name; //病害名字
    /**
     * Primitive int, so a missing id reads as 0.
     */
    private int _id;
    private String pathogenic_factors;
    /**
     * Null until set_labels is called; the getter returns the stored list itself.
     */
    private List<String> _labels;

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getControl_methods() {
        return control_methods;
    }

    public void setControl_methods(String control_methods) {
        this.control_methods = control_methods;
    }

    public String getPathogen_name() {
        return pathogen_name;
    }

    public void setPathogen_name(String pathogen_name) {
        this.pathogen_name = pathogen_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPathogenic_factors() {
        return pathogenic_factors;
    }

    public void setPathogenic_factors(String pathogenic_factors) {
        this.pathogenic_factors = pathogenic_factors;
    }

    public List<String> get_labels() {
        return _labels;
    }

    public void set_labels(List<String> _labels) {
        this._labels = _labels;
    }
}
