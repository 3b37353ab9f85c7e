/*
 * Describes a tree node whose nodes list holds children of the same type, so paths nest to any
 * depth.
 */
package com.dradabex.yhgz.Model;

import java.util.List;

public class JgzPath {
    public String _id;
    public String name;
    public List<JgzPath> nodes;
    public int projectCount;
    public int userCount;
    public String idPath;
    public String geoPath;
}
