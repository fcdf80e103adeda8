package eu.davidea.flexibleadapter.items;

import java.io.Serializable;

/**
 * Stand-in for FlexibleAdapter's IFilterable (eu.davidea:flexible-adapter 5.0.x is not served; 5.1
 * needs androidx): an item that tells whether it matches a filter constraint.
 */
public interface IFilterable {

    boolean filter(Serializable constraint);
}
