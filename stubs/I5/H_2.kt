// Shrunk kotlinx.coroutines SubscriptionCountStateFlow: the number of a shared flow's subscribers, as a StateFlow.
package I5

import kotlinx.coroutines.flow.StateFlow

interface H_2 : StateFlow<Int>
