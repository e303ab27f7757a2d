/*
 * Callback through which a list item reports a child click by its adapter position.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

interface UsefulExpLongClickListenter {
    void onItemChildClick(int pos);
}
