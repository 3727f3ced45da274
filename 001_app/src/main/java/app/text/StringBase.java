/*
 * Empty base class that StringMatching extends to add the string-matching helpers.
 */
package app.text;

class StringBase {


}
