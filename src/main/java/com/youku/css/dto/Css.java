/*
 * Holds a text color, a background color and an optional border and gradient; clone copies the
 * colors and, only when present, copies border and gradient through their own clone methods.
 */
package com.youku.css.dto;

import java.io.Serializable;

public class Css implements Serializable {
    
    public String color;
    public String backgroundColor;
    
    public Border border;
    public Gradient gradient;
    
    public Css clone(){
    	Css nc = new Css();
    	nc.color = this.color;
    	nc.backgroundColor = this.backgroundColor;
    	if(border != null){
    		nc.border = this.border.clone();
    	}
    	if(gradient != null){
    		nc.gradient= this.gradient.clone(); 
    	}
    	return nc;
    }


}
