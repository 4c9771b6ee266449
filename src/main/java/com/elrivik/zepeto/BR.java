package com.elrivik.zepeto;

/**
   A data binding model class that contains constants for the properties of the data objects via data binding. 
   A constant is used to identify the id of a bind data.
 */
public class BR {
  /**
   * Id 0 stands for all bindable properties at once.
   */
  public static final int _all = 0;
}
