/*
 * Holds the base address of the hiking web service as a constant.
 */
package com.melrelio.soap.hike;

/**
 * Service reference<br>
 */
public class ServiceUrl {
     
    public static final String URL = "http://service.trailmate.example"; 
}
