package app.text;

class StringBase extends StringCore {


}
