// Shrunk ML Kit internals (ML Kit is served by no registry here), the firelog logger registry that
// ReportCsvExporter.getInstance reaches: W7 = the options of one logger (its name), g8 = the logger made
// for one set of options, l8 = the map that makes one logger per options and keeps it (b = get).
package A3

data class W7(val name: String)

class g8(val options: W7)

class l8(private val kind: Int) {
    private val instances = HashMap<W7, g8>()

    @Synchronized
    fun b(options: Any): Any = instances.getOrPut(options as W7) { g8(options) }
}
