/*
 * Implements FundService and delegates every ModuleLifecycle call to the FundModuleService
 * singleton.
 */
package com.obvavex.fund.module

import com.obvavex.base.module.service.FundService
import app.service.ModuleLifecycle

class FundServiceImpl : FundService, ModuleLifecycle by FundModuleService
