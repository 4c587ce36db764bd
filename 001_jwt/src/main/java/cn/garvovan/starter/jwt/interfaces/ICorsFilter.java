/*
 * Marks a servlet filter type and adds no methods beyond Filter.
 */
package cn.garvovan.starter.jwt.interfaces;

import javax.servlet.Filter;

public interface ICorsFilter extends Filter {
}
