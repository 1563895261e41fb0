// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// l_2 = Uploader (only its constructor is called), d_2 = WorkScheduler (a type only).
package b3

import android.content.Context
import java.util.concurrent.Executor

class l_2(
    context: Context,
    backendRegistry: W2.f_2,
    eventStore: c3.d_2,
    workScheduler: d_2,
    executor: Executor,
    guard: d3.c_2,
    eventClock: i3.g_2,
    uptimeClock: c4.e_2,
    healthStore: c3.c_2,
)

interface d_2
